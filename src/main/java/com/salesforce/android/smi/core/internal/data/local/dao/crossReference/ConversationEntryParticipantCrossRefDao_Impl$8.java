/*
 * Maps the first row of a prepared query to a DatabaseConversationEntryParticipantCrossRef, or
 * returns null when the query yields no rows. query and dao must be set before call(). Both the
 * cursor and the query are released whether mapping succeeds or throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef;

import java.util.concurrent.Callable;

class ConversationEntryParticipantCrossRefDao_Impl$8 implements Callable<DatabaseConversationEntryParticipantCrossRef> {
          RoomSQLiteQuery query;
          ConversationEntryParticipantCrossRefDao_Impl dao;

          @Override
          public DatabaseConversationEntryParticipantCrossRef call() {
            final Cursor _cursor = DBUtil.query(ConversationEntryParticipantCrossRefDao_Impl.getDb(dao), query, false, null);
            try {
              // Throws if the query does not select an entryId or subject column, instead of
              // reading a wrong index.
              final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
              final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
              final DatabaseConversationEntryParticipantCrossRef _result;
              // Any rows after the first are ignored.
              if(_cursor.moveToFirst()) {
                final String _tmpEntryId;
                _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _result = new DatabaseConversationEntryParticipantCrossRef(_tmpEntryId,_tmpSubject);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              _cursor.close();
              // After release the query object belongs to Room again and must not be reused.
              query.release();
            }
          }
        }
