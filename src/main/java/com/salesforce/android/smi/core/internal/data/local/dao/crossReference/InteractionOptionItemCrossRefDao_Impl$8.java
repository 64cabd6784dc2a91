/*
 * Runs a prepared query and maps only its first row to a DatabaseItemWithInteractionsCrossRef, or
 * returns null when the query yields no rows. The cursor is closed and the query released in a
 * finally block, so each instance serves a single call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef;

import java.util.concurrent.Callable;

class InteractionOptionItemCrossRefDao_Impl$8 implements Callable<DatabaseItemWithInteractionsCrossRef> {
  RoomSQLiteQuery query;

  InteractionOptionItemCrossRefDao_Impl dao;

  @Override
  public DatabaseItemWithInteractionsCrossRef call() {
    DatabaseItemWithInteractionsCrossRef _result = null;
    final Cursor _cursor = DBUtil.query(InteractionOptionItemCrossRefDao_Impl.getDatabase(dao), query, false, null);
    try {
      // getColumnIndexOrThrow throws before any row is read if the query does not select itemId or
      // parentId.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      if (_cursor.moveToFirst()) {
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        // For a first row with itemId 7 and parentId "a", the result is built from (7, "a"), and
        // any later rows are ignored.
        _result = new DatabaseItemWithInteractionsCrossRef(_tmpItemId,_tmpParentId);
      }
    } finally {
      _cursor.close();
      // Releasing hands the query back to Room, so it comes after the cursor is closed.
      query.release();
    }
    return _result;
  }
}
