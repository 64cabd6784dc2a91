/*
 * Reads at most one participant cross-reference from its owner's database using the prepared
 * query, returning null when the query yields no row. query and owner must be set before call(),
 * and the query is released afterwards, so it must not be reused.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef;

import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
class FindEntriesCrossRefCallable implements Callable<DatabaseEntriesParticipantCrossRef> {
  RoomSQLiteQuery query;

  EntriesCrossRefDao_Impl owner;

  @Override
  public DatabaseEntriesParticipantCrossRef call() throws Exception {
    DatabaseEntriesParticipantCrossRef _result = null;
    Cursor _cursor = DBUtil.query(EntriesCrossRefDao_Impl.getDatabase(owner), query, false, null);
    try {
      // These lookups throw if the query's result lacks a unitId or subject column.
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      // Only the first row is mapped; any further rows the query returns are ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _result = new DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
