/*
 * Runs a prepared query on the item table and turns each returned row into a
 * DatabaseItemWithInteractions, kept in cursor order. The caller fills query and daoImpl before
 * call. call takes the database from the DAO, looks up the five columns by name once, and walks
 * the cursor. It then closes the cursor and releases the query, so one instance serves one call.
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

class DatabaseItemWithInteractionsAllQuery implements Callable<List<DatabaseItemWithInteractions>> {
  RoomSQLiteQuery query;
  DatabaseItemWithInteractionsDao_Impl daoImpl;

  @Override
  public List<DatabaseItemWithInteractions> call() throws Exception {
    String _tmpParentEntryId;
    String _tmpTitle;
    String _tmpSubTitle;
    String _tmpImageId;
    // The false argument asks for no copied cursor, and null means no cancellation signal, so the
    // query runs until it finishes.
    Cursor _cursor = DBUtil.query(DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl), query, false, null);
    try {
      // Each lookup throws if the result has no column of that name, so a query missing one of the
      // five columns fails before any row is read.
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      // The list is sized to the row count, so an empty result returns an empty list, never null.
      final List<DatabaseItemWithInteractions> _result = new ArrayList<DatabaseItemWithInteractions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseItemWithInteractions _item;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        // Only subTitle is tested for SQL NULL, because it is the only column the DAO binds as
        // nullable when writing.
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _tmpSubTitle = null;
        } else {
          _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        _item = new DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_cursor.getLong(_cursorIndexOfItemId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs whether mapping succeeds or throws. Once released, the query must not be passed
      // to DBUtil again.
      _cursor.close();
      query.release();
    }
  }
}
