/*
 * Maps every row of a prepared query to a DatabaseConversationParticipantCrossRef, in cursor
 * order, converting each stored identifier blob back to a UUID. query and dao must be set before
 * call(). The cursor and query are released in finally whether or not a row fails to read.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class ConversationParticipantCrossRefDao_Impl$9 implements Callable<List<DatabaseConversationParticipantCrossRef>> {
          RoomSQLiteQuery query;
          ConversationParticipantCrossRefDao_Impl dao;

          @Override
          public List<DatabaseConversationParticipantCrossRef> call() {
            final Cursor _cursor = DBUtil.query(ConversationParticipantCrossRefDao_Impl.getDb(dao), query, false, null);
            try {
              final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
              final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
              // Sized to the row count; no rows give an empty list, not null.
              final List<DatabaseConversationParticipantCrossRef> _result = new ArrayList<DatabaseConversationParticipantCrossRef>(_cursor.getCount());
              // Starting before the first row, each moveToNext visits one row, so 2 rows give 2
              // items in query order.
              while(_cursor.moveToNext()) {
                final DatabaseConversationParticipantCrossRef _item;
                final UUID _tmpIdentifier;
                final byte[] _tmp;
                _tmp = _cursor.getBlob(_cursorIndexOfIdentifier);
                // Same byte-to-UUID conversion as the single-row query, applied per row.
                _tmpIdentifier = UUIDUtil.convertByteToUUID(_tmp);
                final String _tmpSubject;
                _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                _item = new DatabaseConversationParticipantCrossRef(_tmpIdentifier,_tmpSubject);
                _result.add(_item);
              }
              return _result;
            } finally {
              _cursor.close();
              query.release();
            }
          }
        }
