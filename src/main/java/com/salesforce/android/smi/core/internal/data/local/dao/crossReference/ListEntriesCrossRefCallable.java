/*
 * Runs its prepared query on the owner's database and maps every result row to a participant
 * cross-reference. It returns an empty list, not null, when nothing matches. query and owner must
 * be set before call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
class ListEntriesCrossRefCallable implements Callable<List<DatabaseEntriesParticipantCrossRef>> {
  RoomSQLiteQuery query;

  EntriesCrossRefDao_Impl owner;

  @Override
  public List<DatabaseEntriesParticipantCrossRef> call() throws Exception {
    Cursor _cursor = DBUtil.query(EntriesCrossRefDao_Impl.getDatabase(owner), query, false, null);
    try {
      final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      // Presized to the cursor's row count, so adding each row never grows the backing array.
      final List<DatabaseEntriesParticipantCrossRef> _result = new ArrayList<DatabaseEntriesParticipantCrossRef>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseEntriesParticipantCrossRef _item;
        final long _tmpUnitId;
        _tmpUnitId = _cursor.getLong(_cursorIndexOfUnitId);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        _item = new DatabaseEntriesParticipantCrossRef(_tmpUnitId,_tmpSubject);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws. The released query
      // must not be run again.
      _cursor.close();
      query.release();
    }
  }
}
