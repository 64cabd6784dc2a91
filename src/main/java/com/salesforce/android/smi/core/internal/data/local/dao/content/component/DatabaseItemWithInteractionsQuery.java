/*
 * Runs a caller-supplied query and maps only its first row to a DatabaseItemWithInteractions. It
 * returns null when the query yields no rows. query and daoImpl must be set before call. The
 * cursor is closed and the query released in finally, whatever the outcome.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions;

import java.util.concurrent.Callable;

class DatabaseItemWithInteractionsQuery implements Callable<DatabaseItemWithInteractions> {
  RoomSQLiteQuery query;
  DatabaseItemWithInteractionsDao_Impl daoImpl;

  @Override
  public DatabaseItemWithInteractions call() throws Exception {
    String _tmpParentEntryId;
    String _tmpTitle;
    String _tmpSubTitle;
    String _tmpImageId;
    Cursor _cursor = DBUtil.query(DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl), query, false, null);
    try {
      // This throws if any of the five named columns is missing from the result, even when there
      // are no rows.
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final DatabaseItemWithInteractions _result;
      // Rows after the first are ignored. For example, a query matching three items returns
      // whichever comes first in cursor order.
      if (_cursor.moveToFirst()) {
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _tmpSubTitle = null;
        } else {
          _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        _result = new DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_cursor.getLong(_cursorIndexOfItemId));
      } else {
        // An empty result gives null rather than an exception, so callers must handle a missing
        // item.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
