/*
 * Runs a prepared query and maps every row, in cursor order, to a
 * DatabaseItemWithInteractionsCrossRef. A query with no rows yields an empty list, never null. The
 * cursor is closed and the query released on every exit, including when a column lookup throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class InteractionOptionItemCrossRefDao_Impl$9 implements Callable<List<DatabaseItemWithInteractionsCrossRef>> {
  RoomSQLiteQuery query;

  InteractionOptionItemCrossRefDao_Impl dao;

  @Override
  public List<DatabaseItemWithInteractionsCrossRef> call() {
    final Cursor _cursor = DBUtil.query(InteractionOptionItemCrossRefDao_Impl.getDatabase(dao), query, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      // Presizing to getCount avoids regrowth, so a three-row cursor allocates exactly three
      // slots.
      final List<DatabaseItemWithInteractionsCrossRef> _result = new ArrayList<DatabaseItemWithInteractionsCrossRef>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits row one first and returns
      // false after the last row.
      while(_cursor.moveToNext()) {
        final DatabaseItemWithInteractionsCrossRef _item;
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item = new DatabaseItemWithInteractionsCrossRef(_tmpItemId,_tmpParentId);
        _result.add(_item);
      }
      // The list is returned from inside try, so the finally block still frees the cursor and
      // query after the list is built.
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
