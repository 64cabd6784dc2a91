/*
 * Reads at most one conversation entry from a prepared query and maps its row to a
 * DatabaseConversationEntry, or returns null when the query has no rows. The read runs inside a
 * transaction on the owner's database. Each column is looked up by name once, then read with null
 * checks where the field is optional: the conversation id is decoded from bytes, the entry type
 * and status go through converters, and the dirty flag is rebuilt from an integer. The query
 * object is released after use, so each instance serves one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;

import java.util.UUID;
import java.util.concurrent.Callable;

class ConversationEntryDao_Impl$17 implements Callable<DatabaseConversationEntry> {
  RoomSQLiteQuery query;

  ConversationEntryDao_Impl owner;

  @Override
  public DatabaseConversationEntry call() {
    ConversationEntryDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // getColumnIndexOrThrow fails early if the query's result lacks any named column, so the
      // query must select all eleven.
      final Cursor _cursor = DBUtil.query(ConversationEntryDao_Impl.getDatabase(owner), query, false, null);
      try {
        final int _cursorIndexOfSenderDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderDisplayName");
        final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
        final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
        final int _cursorIndexOfEntryType = CursorUtil.getColumnIndexOrThrow(_cursor, "entryType");
        final int _cursorIndexOfTranscriptedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "transcriptedTimestamp");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
        final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isDirty");
        final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
        final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
        final DatabaseConversationEntry _result;
        // Only the first row is used; if the query returns more, the rest are ignored.
        if (_cursor.moveToFirst()) {
          final String _tmpSenderDisplayName;
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
          final UUID _tmpConversationId;
          final byte[] _tmp;
          _tmp = _cursor.getBlob(_cursorIndexOfConversationId);
          // The id column holds the UUID's byte form, and this decodes it back.
          _tmpConversationId = UUIDUtil.convertByteToUUID(_tmp);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          final ConversationEntryType _tmpEntryType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfEntryType);
          // The stored string is turned into an enum through the owner's helper, so a string the
          // helper does not know is handled there, not here.
          _tmpEntryType = ConversationEntryDao_Impl.toConversationEntryType(owner, _tmp_1);
          final Long _tmpTranscriptedTimestamp;
          // transcriptedTimestamp is optional and stays null when the column is NULL; timestamp
          // below is read as a plain long, so a NULL there would come back as 0.
          if (_cursor.isNull(_cursorIndexOfTranscriptedTimestamp)) {
            _tmpTranscriptedTimestamp = null;
          } else {
            _tmpTranscriptedTimestamp = _cursor.getLong(_cursorIndexOfTranscriptedTimestamp);
          }
          final long _tmpTimestamp;
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
          final ConversationEntryStatus _tmpStatus;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
          // Status is stored as an int code and mapped back through
          // ConversationEntryStatusConverter.
          _tmpStatus = ConversationEntryStatusConverter.fromValue(_tmp_2);
          final String _tmpEntryId;
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
          final boolean _tmpIsDirty;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
          // The flag is stored as an integer: 0 reads as false and any other value as true, so 2
          // would also be true.
          _tmpIsDirty = _tmp_3 != 0;
          final DatabaseNetworkError _tmpNetworkError;
          // An error object exists only if at least one of the two error columns holds a value.
          // For example, message NULL and code 500 gives DatabaseNetworkError(null, 500), while
          // both NULL gives no error object.
          if (! (_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
            final String _tmpErrorMessage;
            if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
              _tmpErrorMessage = null;
            } else {
              _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
            }
            final Integer _tmpErrorCode;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmpErrorCode = null;
            } else {
              _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _tmpNetworkError = new DatabaseNetworkError(_tmpErrorMessage, _tmpErrorCode);
          } else {
            _tmpNetworkError = null;
          }
          _result = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpNetworkError,_tmpEntryId,_tmpIsDirty);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after the row is fully mapped; a mapping
        // exception skips this and the transaction is rolled back.
        ConversationEntryDao_Impl.getDatabase(owner).setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // Releasing the query returns it to Room's pool, so this Callable must not be called a
        // second time.
        query.release();
      }
    } finally {
      ConversationEntryDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
