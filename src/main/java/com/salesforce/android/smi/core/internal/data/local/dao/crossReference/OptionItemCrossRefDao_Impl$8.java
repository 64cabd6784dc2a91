/*
 * Runs a prepared query and turns only its first row into a DatabaseOptionItemCrossRef, or returns
 * null for an empty result. A finally block closes the cursor and releases the query, so each
 * instance handles one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef;

import java.util.concurrent.Callable;

class OptionItemCrossRefDao_Impl$8 implements Callable<DatabaseOptionItemCrossRef> {
  RoomSQLiteQuery query;

  OptionItemCrossRefDao_Impl dao;

  @Override
  public DatabaseOptionItemCrossRef call() {
    DatabaseOptionItemCrossRef _result = null;
    final Cursor _cursor = DBUtil.query(OptionItemCrossRefDao_Impl.getDatabase(dao), query, false, null);
    try {
      // Throws before reading any row if the query lacks an entryId or optionId column.
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfOptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "optionId");
      if (_cursor.moveToFirst()) {
        final String _tmpEntryId;
        _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
        final String _tmpOptionId;
        _tmpOptionId = _cursor.getString(_cursorIndexOfOptionId);
        // A first row with entryId "e1" and optionId "o2" becomes a cross-ref built from ("e1",
        // "o2"), and further rows are skipped.
        _result = new DatabaseOptionItemCrossRef(_tmpEntryId,_tmpOptionId);
      }
    } finally {
      _cursor.close();
      // The query goes back to Room only after the cursor is closed.
      query.release();
    }
    return _result;
  }
}
