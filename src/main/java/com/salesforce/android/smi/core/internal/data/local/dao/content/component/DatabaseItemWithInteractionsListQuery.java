/*
 * Maps every row of a caller-supplied query to a DatabaseItemWithInteractions and returns them as
 * a list in cursor order. query and daoImpl are set before call. The database comes from the DAO's
 * accessor. The five columns are found by name once, before the loop, so each row needs only
 * indexed reads. The finally block closes the cursor and returns the query to its pool, so each
 * instance runs once.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class DatabaseItemWithInteractionsListQuery implements Callable<List<DatabaseItemWithInteractions>> {
  RoomSQLiteQuery query;
  DatabaseItemWithInteractionsDao_Impl daoImpl;

  @Override
  public List<DatabaseItemWithInteractions> call() throws Exception {
    String _tmpParentEntryId;
    String _tmpTitle;
    String _tmpSubTitle;
    String _tmpImageId;
    Cursor _cursor = DBUtil.query(DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl), query, false, null);
    try {
      // This throws IllegalArgumentException when the result has no column of this name. Every
      // query used here must select all five columns, under these exact names.
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      // Capacity equals the row count. With no rows the loop never runs and the empty list is
      // returned.
      final List<DatabaseItemWithInteractions> _result = new ArrayList<DatabaseItemWithInteractions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseItemWithInteractions _item;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // subTitle may be NULL in storage, so it is checked first. The other strings are read
        // straight from the cursor.
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _tmpSubTitle = null;
        } else {
          _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        // itemId is read as a long, matching the bindLong used when the row was written.
        _item = new DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_cursor.getLong(_cursorIndexOfItemId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query after closing the cursor means that neither step is skipped when
      // mapping throws.
      query.release();
    }
  }
}
