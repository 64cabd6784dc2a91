/*
 * Maps every row of a prepared query to a DatabaseConversationEntryParticipantCrossRef, in cursor
 * order, and returns them as a list. query and dao must be set before call(). The cursor and query
 * are released in the finally block even when reading a row throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class ConversationEntryParticipantCrossRefDao_Impl$9 implements Callable<List<DatabaseConversationEntryParticipantCrossRef>> {
          RoomSQLiteQuery query;
          ConversationEntryParticipantCrossRefDao_Impl dao;

          @Override
          public List<DatabaseConversationEntryParticipantCrossRef> call() {
            final Cursor _cursor = DBUtil.query(ConversationEntryParticipantCrossRefDao_Impl.getDb(dao), query, false, null);
            try {
              final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
              final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
              // Sized to the row count up front; with no rows the result is an empty list, not
              // null.
              final List<DatabaseConversationEntryParticipantCrossRef> _result = new ArrayList<DatabaseConversationEntryParticipantCrossRef>(_cursor.getCount());
              // The cursor starts before the first row, so each moveToNext visits the next one: a
              // 3-row result gives 3 items in that order.
              while(_cursor.moveToNext()) {
                final DatabaseConversationEntryParticipantCrossRef _item;
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item = new DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
              query.release();
            }
          }
        }
