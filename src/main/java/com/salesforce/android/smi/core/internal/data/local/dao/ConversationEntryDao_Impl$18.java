/*
 * Loads conversation entries with all their related records in two passes over one cursor, inside
 * a single transaction. The first pass collects each row's keys into one map per relation, with
 * null values for single relations and empty lists for list relations. The owner's relation
 * helpers are then given these maps, and the second pass builds a DatabaseConversationEntry per
 * row and pairs it with whatever each map holds under the row's key. The transaction makes the
 * main query and the relation lookups read the same state of the database. Result order follows
 * the query's row order.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class ConversationEntryDao_Impl$18 implements Callable<List<DatabaseConversationEntryWithRelated>> {
  RoomSQLiteQuery query;

  ConversationEntryDao_Impl owner;

  @Override
  public List<DatabaseConversationEntryWithRelated> call() {
    ConversationEntryDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // Unlike the single-entry read, this passes true to DBUtil.query.
      final Cursor _cursor = DBUtil.query(ConversationEntryDao_Impl.getDatabase(owner), query, true, null);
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
        // Nine maps, one per relation; the key set of each is the set of row keys gathered in the
        // first pass.
        final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<>();
        final ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<>();
        // The attached and streaming-token maps hold lists rather than single objects, so they are
        // raw ArrayMaps and their values are cast to ArrayList when read back.
        final ArrayMap _collectionAttached = new ArrayMap();
        final ArrayMap<String, DatabaseMessageWithRelated> _collectionReferenced = new ArrayMap<>();
        final ArrayMap<String, DatabaseMessageWithRelated> _collectionInResponseTo = new ArrayMap<>();
        final ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<>();
        final ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<>();
        final ArrayMap _collectionStreamingToken = new ArrayMap();
        final ArrayMap<String, DatabaseUnknownEntry> _collectionUnknownEntry = new ArrayMap<>();
        // First pass: only keys are read here, no entry objects are built yet.
        while(_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
          // A null placeholder registers the key. Two rows with the same key just re-put null, so
          // each key appears once.
          _collectionParticipant.put(_tmpKey, null);
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionMessage.put(_tmpKey_1, null);
          final String _tmpKey_2;
          _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
          // For list relations, the containsKey check keeps an existing list. Rows sharing a key
          // therefore share one list object instead of replacing it with a new empty one.
          if (!_collectionAttached.containsKey(_tmpKey_2)) {
            _collectionAttached.put(_tmpKey_2, new ArrayList());
          }
          final String _tmpKey_3;
          _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionReferenced.put(_tmpKey_3, null);
          final String _tmpKey_4;
          // In-response-to records are keyed by the row's identifier, not its entryId, unlike the
          // relations above.
          _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
          _collectionInResponseTo.put(_tmpKey_4, null);
          final String _tmpKey_5;
          _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingResult.put(_tmpKey_5, null);
          final String _tmpKey_6;
          _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingWorkResult.put(_tmpKey_6, null);
          final String _tmpKey_7;
          // Streaming tokens are also keyed by identifier. For example, two rows whose identifier
          // is "a" both receive the same list from this map.
          _tmpKey_7 = _cursor.getString(_cursorIndexOfIdentifier);
          if (!_collectionStreamingToken.containsKey(_tmpKey_7)) {
            _collectionStreamingToken.put(_tmpKey_7, new ArrayList());
          }
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionUnknownEntry.put(_tmpKey_8, null);
        }
        // Rewinds to before the first row so the second loop's moveToNext starts at row 0 again;
        // without this the second pass would read nothing.
        _cursor.moveToPosition(-1);
        // The helpers run after the first pass because they need the complete key sets, and before
        // the second pass, which reads their results from the maps.
        ConversationEntryDao_Impl._relationMapForDatabaseParticipant(owner, _collectionParticipant);
        ConversationEntryDao_Impl._relationMapForDatabaseMessageWithRelated(owner, _collectionMessage);
        ConversationEntryDao_Impl._relationMapForDatabaseMessageWithRelated_1(owner, _collectionAttached);
        // Referenced and in-response-to records use the same helper with different maps: one is
        // keyed by entryId and the other by identifier.
        ConversationEntryDao_Impl._relationMapForDatabaseMessageWithRelatedasLateinitOfkotlinReadonlyList(owner, _collectionReferenced);
        ConversationEntryDao_Impl._relationMapForDatabaseMessageWithRelatedasLateinitOfkotlinReadonlyList(owner, _collectionInResponseTo);
        ConversationEntryDao_Impl._relationMapForDatabaseRoutingResult(owner, _collectionRoutingResult);
        ConversationEntryDao_Impl._relationMapForDatabaseRoutingWorkResult(owner, _collectionRoutingWorkResult);
        ConversationEntryDao_Impl._relationMapForDatabaseStreamingTokens(owner, _collectionStreamingToken);
        ConversationEntryDao_Impl._relationMapForLateinitOfDatabaseUnknownEntry(owner, _collectionUnknownEntry);
        // Sized to the row count; a query with no rows gives an empty list and the helpers receive
        // empty maps.
        final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DatabaseConversationEntry _tmpEntry;
          final String _tmpSenderDisplayName;
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
          final UUID _tmpConversationId;
          final byte[] _tmp;
          _tmp = _cursor.getBlob(_cursorIndexOfConversationId);
          // Decodes the stored byte form of the conversation UUID.
          _tmpConversationId = UUIDUtil.convertByteToUUID(_tmp);
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          final ConversationEntryType _tmpEntryType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfEntryType);
          // The entry type string is converted through the owner's helper.
          _tmpEntryType = ConversationEntryDao_Impl.toConversationEntryType(owner, _tmp_1);
          final Long _tmpTranscriptedTimestamp;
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
          // The stored int status is mapped back through the converter.
          _tmpStatus = ConversationEntryStatusConverter.fromValue(_tmp_2);
          final String _tmpEntryId;
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
          final boolean _tmpIsDirty;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
          // Any non-zero integer reads as true.
          _tmpIsDirty = _tmp_3 != 0;
          final DatabaseNetworkError _tmpNetworkError;
          // No error object when both error columns are NULL; otherwise each missing part is null.
          // For example, a message with a NULL code gives DatabaseNetworkError(message, null).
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
          _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpNetworkError,_tmpEntryId,_tmpIsDirty);
          final DatabaseParticipant _tmpParticipant;
          final String _tmpKey_9;
          _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
          // Lookups use the same key column each map was filled with, so every key is present. The
          // value may still be null if the helper stored nothing for it.
          _tmpParticipant = _collectionParticipant.get(_tmpKey_9);
          final DatabaseMessageWithRelated _tmpMessage;
          final String _tmpKey_10;
          _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpMessage = _collectionMessage.get(_tmpKey_10);
          final ArrayList _tmpAttached;
          final String _tmpKey_11;
          _tmpKey_11 = _cursor.getString(_cursorIndexOfEntryId);
          // The list returned here is the one created in the first pass, or whatever the helper
          // put in its place.
          _tmpAttached = (ArrayList) _collectionAttached.get(_tmpKey_11);
          final DatabaseMessageWithRelated _tmpReferenced;
          final String _tmpKey_12;
          _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpReferenced = _collectionReferenced.get(_tmpKey_12);
          final DatabaseMessageWithRelated _tmpInResponseTo;
          final String _tmpKey_13;
          _tmpKey_13 = _cursor.getString(_cursorIndexOfIdentifier);
          // This lookup uses identifier, matching how this map was keyed in the first pass.
          _tmpInResponseTo = _collectionInResponseTo.get(_tmpKey_13);
          final DatabaseRoutingResult _tmpRoutingResult;
          final String _tmpKey_14;
          _tmpKey_14 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingResult = _collectionRoutingResult.get(_tmpKey_14);
          final DatabaseRoutingWorkResult _tmpRoutingWorkResult;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_15);
          final ArrayList _tmpStreamingToken;
          final String _tmpKey_16;
          _tmpKey_16 = _cursor.getString(_cursorIndexOfIdentifier);
          // Rows with the same identifier get the very same list instance, so changing it through
          // one entry changes it for the others.
          _tmpStreamingToken = (ArrayList) _collectionStreamingToken.get(_tmpKey_16);
          final DatabaseUnknownEntry _tmpUnknownEntry;
          final String _tmpKey_17;
          _tmpKey_17 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpUnknownEntry = _collectionUnknownEntry.get(_tmpKey_17);
          // The ten-argument order must match the constructor: entry, participant, message,
          // attached, referenced, in-response-to, routing result, routing work result, streaming
          // tokens, unknown entry.
          _result.add(new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpParticipant,_tmpMessage,_tmpAttached,_tmpReferenced,_tmpInResponseTo,_tmpRoutingResult,_tmpRoutingWorkResult,_tmpStreamingToken,_tmpUnknownEntry));
        }
        // Committed only after every row and relation is mapped; a failure in a relation helper
        // leaves this unmarked, and the transaction is rolled back.
        ConversationEntryDao_Impl.getDatabase(owner).setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled query is released here, so this Callable instance can run only once.
        query.release();
      }
    } finally {
      ConversationEntryDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
