/*
 * Runs a caller-supplied query and maps only its first row to a DatabaseOptionItem, returning null
 * when there are no rows. query and daoImpl are set before call. The stored type text goes back
 * through FormatTypeConverter.toFormatType, and NULL title or optionValue become Java nulls. The
 * finally block closes the cursor and releases the query on every path.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;

import java.util.concurrent.Callable;

class OptionItemQuery implements Callable<DatabaseOptionItem> {
  RoomSQLiteQuery query;
  OptionItemDao_Impl daoImpl;

  @Override
  public DatabaseOptionItem call() throws Exception {
    String _tmpOptionId;
    String _tmpTitle;
    MessageFormat.FormatType _tmpType;
    String _tmp;
    String _tmpOptionValue;
    String _tmpParentId;
    Cursor _cursor = DBUtil.query(OptionItemDao_Impl.accessDatabase(daoImpl), query, false, null);
    try {
      // Each lookup throws if that column is absent, even when the result holds no rows.
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfOptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValue");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final DatabaseOptionItem _result;
      // Rows past the first are ignored. For example, with two options under one parent, the first
      // in cursor order is returned.
      if (_cursor.moveToFirst()) {
        _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _tmp = _cursor.getString(_cursorIndexOfType);
        // This reverses the formatTypeName conversion applied by the DAO when the option was
        // written.
        _tmpType = FormatTypeConverter.toFormatType(_tmp);
        if (_cursor.isNull(_cursorIndexOfOptionValue)) {
          _tmpOptionValue = null;
        } else {
          _tmpOptionValue = _cursor.getString(_cursorIndexOfOptionValue);
        }
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        // sortId is read with getInt, the same width the other option reader uses.
        _result = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_cursor.getInt(_cursorIndexOfSortId),_tmpOptionValue,_tmpParentId);
      } else {
        // No matching option gives null, not an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
