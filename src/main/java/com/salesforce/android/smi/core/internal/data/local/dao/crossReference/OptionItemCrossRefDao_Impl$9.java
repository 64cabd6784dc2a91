/*
 * Runs a prepared query and turns every row, in cursor order, into a DatabaseOptionItemCrossRef.
 * An empty result gives an empty list rather than null. The cursor is closed and the query
 * released on every exit, even when a column lookup throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class OptionItemCrossRefDao_Impl$9 implements Callable<List<DatabaseOptionItemCrossRef>> {
  RoomSQLiteQuery query;

  OptionItemCrossRefDao_Impl dao;

  @Override
  public List<DatabaseOptionItemCrossRef> call() {
    final Cursor _cursor = DBUtil.query(OptionItemCrossRefDao_Impl.getDatabase(dao), query, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
      // Presized to the row count, so a cursor with four rows reserves exactly four slots.
      final List<DatabaseOptionItemCrossRef> _result = new ArrayList<DatabaseOptionItemCrossRef>(_cursor.getCount());
      // The cursor starts before row one, so the loop reads every row once and stops when
      // moveToNext returns false.
      while(_cursor.moveToNext()) {
        final DatabaseOptionItemCrossRef _item;
        final String _tmpEntryId;
        _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        final String _tmpOptionId;
        _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
        _item = new DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId);
        _result.add(_item);
      }
      // Returning inside try still lets the finally block free the cursor and query.
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
