/*
 * Maps the first row of a prepared query to a DatabaseConversationParticipantCrossRef, or returns
 * null when there are no rows. The identifier column is read as a blob and turned back into a
 * UUID, mirroring how the DAO binds it on write. query and dao must be set before call(), and the
 * cursor and query are released even if reading throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef;

import java.util.UUID;
import java.util.concurrent.Callable;

class ConversationParticipantCrossRefDao_Impl$8 implements Callable<DatabaseConversationParticipantCrossRef> {
          RoomSQLiteQuery query;
          ConversationParticipantCrossRefDao_Impl dao;

          @Override
          public DatabaseConversationParticipantCrossRef call() {
            final Cursor _cursor = DBUtil.query(ConversationParticipantCrossRefDao_Impl.getDb(dao), query, false, null);
            try {
              // Throws if the query selects no identifier or subject column.
              final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
              final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
              final DatabaseConversationParticipantCrossRef _result;
              if(_cursor.moveToFirst()) {
                final UUID _tmpIdentifier;
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfIdentifier);
                // Reverses the UUID-to-bytes conversion the DAO's adapters use when writing this
                // column.
                _tmpIdentifier = UUIDUtil.convertByteToUUID(_tmp);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _result = new DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject);
              } else {
                _result = null;
              }
              return _result;
            } finally {
              _cursor.close();
              query.release();
            }
          }
        }
