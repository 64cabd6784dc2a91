/*
 * Maps every row of a caller-supplied query to a DatabaseOptionItem, in cursor order. query and
 * daoImpl are set before call, and the six columns are looked up by name once. For each row, the
 * nullable title and optionValue are checked for NULL, and the stored type text is converted back
 * through FormatTypeConverter.toFormatType. The cursor is closed and the query released in
 * finally, so an instance is used for one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class OptionItemListQuery implements Callable<List<DatabaseOptionItem>> {
  RoomSQLiteQuery query;
  OptionItemDao_Impl daoImpl;

  @Override
  public List<DatabaseOptionItem> call() throws Exception {
    String _tmpTitle;
    String _tmp;
    String _tmpOptionValue;
    Cursor _cursor = DBUtil.query(OptionItemDao_Impl.accessDatabase(daoImpl), query, false, null);
    try {
      // A missing column name throws here, before any row is mapped, so queries must select all
      // six columns.
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSortId = CursorUtil.getColumnIndexOrThrow(_cursor, "sortId");
      final int _cursorIndexOfOptionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "optionValue");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Sized by the row count. An empty result returns an empty list, not null.
      final List<DatabaseOptionItem> _result = new ArrayList<DatabaseOptionItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOptionItem _item;
        final String _tmpOptionId;
        _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
        // title is nullable in storage, so SQL NULL maps to a Java null rather than going through
        // getString.
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final MessageFormat.FormatType _tmpType;
        _tmp = _cursor.getString(_cursorIndexOfType);
        // The text written by formatTypeName on insert is turned back into a FormatType here, so
        // both conversions must agree on the same names.
        _tmpType = FormatTypeConverter.toFormatType(_tmp);
        if (_cursor.isNull(_cursorIndexOfOptionValue)) {
          _tmpOptionValue = null;
        } else {
          _tmpOptionValue = _cursor.getString(_cursorIndexOfOptionValue);
        }
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        // sortId is read as an int although written with bindLong. Values outside the int range
        // would not come back unchanged.
        _item = new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_cursor.getInt(_cursorIndexOfSortId),_tmpOptionValue,_tmpParentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This runs after the cursor closes, on success or failure alike. The query must not be run
      // again afterwards.
      query.release();
    }
  }
}
