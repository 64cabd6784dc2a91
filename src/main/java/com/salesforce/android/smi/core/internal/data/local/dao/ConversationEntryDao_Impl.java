/*
 * Implements conversation-entry storage on Room. Single entry rows are written through insert
 * adapters and two shared UPDATE statements. They are read back as
 * DatabaseConversationEntryWithRelated graphs by findByEntryId, readList, readListAsFlow and
 * readPagedList. Each reader first walks its entry cursor to gather entryId and identifier keys
 * into ArrayMaps, then calls the private load helpers; each helper runs an IN query against one
 * child table and fills its map in place, recursing for nested children. A second pass over the
 * rewound cursor builds the results from those maps. Enum columns hold constant names, which
 * switch methods map back and which throw on unknown text.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenuWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarouselWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractionsWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputsWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValueWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSectionWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponseWithRelated;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken;
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method works through the single RoomDatabase given to the constructor. The four entity
 * adapters and two shared statements are created once there and reused by later calls, so none of
 * them holds per-call state beyond a bound statement between acquire and release.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationEntryDao_Impl extends ConversationEntryDao {
  // Database handle behind every transaction, cursor and statement here. The adapters are
  // constructed against this same instance, so writes and reads go through one database and its
  // change tracking.
  private final RoomDatabase __db;

  // Insert statement that skips the row instead of failing when the row would break a key or
  // uniqueness constraint, leaving the stored row as it was; insertOrIgnore is its caller.
  private final EntityInsertionAdapter<DatabaseConversationEntry> __insertIgnoreAdapterOfDatabaseConversationEntry;

  // Insert statement that, on a constraint conflict, deletes the clashing row and writes the new
  // one. A second insert for the same entry therefore overwrites every column, including isDirty
  // and the error pair; insert is its caller.
  private final EntityInsertionAdapter<DatabaseConversationEntry> __insertReplaceAdapterOfDatabaseConversationEntry;

  // Deletes by entryId alone; the other fields of the passed object are not consulted when the
  // statement is bound.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntry> __deleteAdapterOfDatabaseConversationEntry;

  // Rewrites all eleven columns of the row whose entryId equals the object's entryId; OR ABORT
  // makes a constraint violation fail the statement and undo its changes.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntry> __updateAdapterOfDatabaseConversationEntry;

  // Shared compiled statement for updateError. Callers must pair acquire with release, as
  // updateError does in a finally block, or the statement is not handed back for reuse.
  private final SharedSQLiteStatement __updateErrorAsyncAdapter;

  // Shared compiled statement for updateStatus, with the same acquire and release pairing as the
  // error statement.
  private final SharedSQLiteStatement __updateStatusAsyncAdapter;

  // Only wires up the adapters. The library calls createQuery on each one when a statement is
  // first acquired, so no SQL is compiled or run during construction.
  public ConversationEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertIgnoreAdapterOfDatabaseConversationEntry = new EntityInsertionAdapter<DatabaseConversationEntry>(__db) {
      @Override
      protected String createQuery() {
        // The eleven placeholders follow this column list in order, so bind below must use the
        // same positions, from 1 for senderDisplayName to 11 for errorCode. Adding a column means
        // changing the list, the count of question marks and every bind body.
        return "INSERT OR IGNORE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        // senderDisplayName, identifier and entryId are bound with bindString, which has no null
        // branch, so the entry supplies these three as non-null values.
        stmt.bindString(1, value.getSenderDisplayName());
        // The conversation UUID is written as a 16-byte blob. The readers bind conversationId
        // through the same UUIDUtil conversion, so the two byte forms compare equal in the WHERE
        // clause.
        stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        stmt.bindString(3, value.getIdentifier());
        // The entry type is stored as the enum constant's name and toConversationEntryType maps it
        // back on read. Renaming a constant leaves existing rows with text that no longer matches,
        // and reads of those rows throw.
        final String _tmp = entryTypeToString(value.getEntryType());
        stmt.bindString(4, _tmp);
        // A missing transcript time is stored as NULL rather than 0. Readers check isNull before
        // getLong, so null survives the round trip.
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        stmt.bindLong(6, value.getTimestamp());
        // Status is stored as the integer ConversationEntryStatusConverter produces. updateStatus
        // compares against the same integers, so that converter's numbering decides which later
        // status updates are allowed.
        final int _tmp_1 = ConversationEntryStatusConverter.INSTANCE.toValue(value.getStatus());
        stmt.bindLong(7, _tmp_1);
        stmt.bindString(8, value.getEntryId());
        // Stored as 1 or 0; readers turn any non-zero value back into true.
        final int _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        // The nested error is flattened into two nullable columns, and a null error writes NULL to
        // both. Readers build a DatabaseNetworkError only when at least one column is non-null, so
        // an error whose message and code are both null reads back as no error at all.
        final DatabaseNetworkError _tmpError = value.getError();
        if (_tmpError != null) {
          if (_tmpError.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpError.getErrorMessage());
          }
          if (_tmpError.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpError.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__insertReplaceAdapterOfDatabaseConversationEntry = new EntityInsertionAdapter<DatabaseConversationEntry>(__db) {
      @Override
      protected String createQuery() {
        // Same column list and placeholders as the ignore statement; only the conflict clause
        // differs.
        return "INSERT OR REPLACE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        // Binding is position-for-position identical to the ignore adapter, so any column change
        // has to be repeated in all three bind bodies that list the entry columns.
        stmt.bindString(1, value.getSenderDisplayName());
        stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        stmt.bindString(3, value.getIdentifier());
        final String _tmp = entryTypeToString(value.getEntryType());
        stmt.bindString(4, _tmp);
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        stmt.bindLong(6, value.getTimestamp());
        final int _tmp_1 = ConversationEntryStatusConverter.INSTANCE.toValue(value.getStatus());
        stmt.bindLong(7, _tmp_1);
        stmt.bindString(8, value.getEntryId());
        final int _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final DatabaseNetworkError _tmpError = value.getError();
        if (_tmpError != null) {
          if (_tmpError.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpError.getErrorMessage());
          }
          if (_tmpError.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpError.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__deleteAdapterOfDatabaseConversationEntry = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntry>(__db) {
      @Override
      protected String createQuery() {
        // Only entryId is bound, so whichever row carries that entryId is deleted.
        return "DELETE FROM `DatabaseConversationEntry` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        stmt.bindString(1, value.getEntryId());
      }
    };
    this.__updateAdapterOfDatabaseConversationEntry = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntry>(__db) {
      @Override
      protected String createQuery() {
        // Twelve placeholders: the first eleven mirror the insert column order and the twelfth
        // repeats entryId for the WHERE clause.
        return "UPDATE OR ABORT `DatabaseConversationEntry` SET `senderDisplayName` = ?,`conversationId` = ?,`identifier` = ?,`entryType` = ?,`transcriptedTimestamp` = ?,`timestamp` = ?,`status` = ?,`entryId` = ?,`isDirty` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversationEntry value) {
        stmt.bindString(1, value.getSenderDisplayName());
        stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        stmt.bindString(3, value.getIdentifier());
        final String _tmp = entryTypeToString(value.getEntryType());
        stmt.bindString(4, _tmp);
        if (value.getTranscriptedTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTranscriptedTimestamp());
        }
        stmt.bindLong(6, value.getTimestamp());
        final int _tmp_1 = ConversationEntryStatusConverter.INSTANCE.toValue(value.getStatus());
        stmt.bindLong(7, _tmp_1);
        // entryId is written back with the value it is matched on, so this statement leaves the
        // row's entryId unchanged.
        stmt.bindString(8, value.getEntryId());
        final int _tmp_2 = value.isDirty() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final DatabaseNetworkError _tmpError = value.getError();
        if (_tmpError != null) {
          if (_tmpError.getErrorMessage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpError.getErrorMessage());
          }
          if (_tmpError.getErrorCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmpError.getErrorCode());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Position 12 feeds the WHERE clause. It is the same entryId as position 8, which is how
        // the update finds its row.
        stmt.bindString(12, value.getEntryId());
      }
    };
    this.__updateErrorAsyncAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One value is matched against both entryId and identifier, so an entry can be addressed
        // by either, and every row matching either column is updated. The line breaks and spaces
        // around the statement do not change the SQL.
        final String _query = "\n"
                + "        UPDATE DatabaseConversationEntry SET errorMessage = ?, errorCode = ? WHERE (entryId = ? OR identifier = ?)\n"
                + "        ";
        return _query;
      }
    };
    this.__updateStatusAsyncAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new status is written only if the stored status is 1 or is not above the new value.
        // With a new value of 3, rows stored as 1, 2 or 3 are updated and a row stored as 4 is
        // left alone. The fourth placeholder carries the same converted value as the first.
        final String _query = "\n"
                + "        UPDATE DatabaseConversationEntry SET status = ? WHERE (entryId = ? OR identifier = ?) \n"
                + "        AND (status = 1 OR status <= ?)\n"
                + "        ";
        return _query;
      }
    };
  }

  // Lists the converter classes the database must supply from outside. The list is empty because
  // every converter used here is reached through a static call or an INSTANCE object.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspends until the insert finishes and resolves to the new row id, or to -1 when the conflict
  // rule made SQLite skip the row. Callers can use that to tell a fresh insert from an entry that
  // already existed.
  @Override
  public Object insertOrIgnore(final DatabaseConversationEntry conversationEntry,
      final Continuation<? super Long> $completion) {
    // true asks CoroutinesRoom to run the callable as a transaction on Room's transaction executor
    // rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is never reached and endTransaction in
        // finally rolls the work back, so a failed insert leaves no partial state.
        __db.beginTransaction();
        try {
          final Long _result = __insertIgnoreAdapterOfDatabaseConversationEntry.insertAndReturnId(conversationEntry);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking insert that replaces any conflicting row and returns its row id.
  // assertNotSuspendingTransaction throws when this is called from inside a coroutine transaction,
  // so it belongs on threads that are not in one.
  @Override
  public long insert(final DatabaseConversationEntry conversationEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertReplaceAdapterOfDatabaseConversationEntry.insertAndReturnId(conversationEntry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets or clears the two error columns on every row whose entryId or identifier equals entryId,
  // and resolves to how many rows matched. Passing null for both message and code clears the
  // error, and readers then report no error for that entry.
  @Override
  public Object updateError(final String entryId, final String errorMessage, final Integer errorCode,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before binding. The outer finally returns it with
        // release even when the update or the transaction throws, so the next caller does not find
        // it held.
        final SupportSQLiteStatement _stmt = __updateErrorAsyncAdapter.acquire();
        int _argIndex = 1;
        // Null message and code are bound as SQL NULL, which is how the error is cleared.
        if (errorMessage == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, errorMessage);
        }
        _argIndex = 2;
        if (errorCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, errorCode);
        }
        _argIndex = 3;
        // The same entryId string fills the entryId placeholder here and, at position 4, the
        // identifier placeholder.
        _stmt.bindString(_argIndex, entryId);
        _argIndex = 4;
        _stmt.bindString(_argIndex, entryId);
        try {
          // The transaction begins after binding and ends before release, so the statement is
          // returned only after its work is committed or rolled back.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows the UPDATE matched; 0 means no entry
            // had that entryId or identifier.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __updateErrorAsyncAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves the stored status for rows whose entryId or identifier equals entryId, subject to the
  // guard in the shared statement, and resolves to the count of rows changed. A result of 0 can
  // mean there is no such entry, or that its stored status was already above the new one and not
  // 1.
  @Override
  public Object updateStatus(final String entryId, final ConversationEntryStatus status,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateStatusAsyncAdapter.acquire();
        int _argIndex = 1;
        // Position 1 is the value written, and position 4, bound from the same conversion, is the
        // bound in the guard. Both come from the same converter so the comparison works on one
        // numbering.
        final int _tmp = ConversationEntryStatusConverter.INSTANCE.toValue(status);
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // entryId is bound to both the entryId and the identifier tests, as in updateError.
        _stmt.bindString(_argIndex, entryId);
        _argIndex = 3;
        _stmt.bindString(_argIndex, entryId);
        _argIndex = 4;
        final int _tmp_1 = ConversationEntryStatusConverter.INSTANCE.toValue(status);
        _stmt.bindLong(_argIndex, _tmp_1);
        try {
          __db.beginTransaction();
          try {
            // On success the count is committed and returned. An exception from the update skips
            // setTransactionSuccessful, so endTransaction rolls back.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __updateStatusAsyncAdapter.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads one entry by entryId together with its participant, message, participant-change records,
  // related messages, routing results, streaming tokens and unknown-entry record. Resolves to null
  // when no row has that entryId.
  @Override
  public Object findByEntryId(final String entryId,
      final Continuation<? super DatabaseConversationEntryWithRelated> $completion) {
    final String _sql = "SELECT * FROM DatabaseConversationEntry WHERE entryId = ? LIMIT 1";
    // The query object comes from Room's pool and is bound before the coroutine starts, so the
    // callable only runs it. It is released in the inner finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, entryId);
    // The signal lets cancelling the calling coroutine abort the SQLite query while it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DatabaseConversationEntryWithRelated>() {
      @Override
      public DatabaseConversationEntryWithRelated call() throws Exception {
        // The entry query and every relation query run in one transaction so they see one database
        // state. Without it, a write between them could pair an entry with children from a later
        // state, or with none.
        __db.beginTransaction();
        try {
          // The third argument is true here and in each loader that rewinds its cursor for a
          // second pass, and false in loaders that read their cursor once.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are found by name once per query. getColumnIndexOrThrow fails at
            // once if SELECT * returns no column of that name, instead of reading a wrong column
            // later.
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
            // One map per relation, each keyed by the parent column that relation joins on:
            // entryId for most, identifier for the identified message and for streaming tokens.
            // Single-valued maps start with null values and list-valued maps with empty lists, and
            // the load helpers fill them in place.
            final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifiedMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
            ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
            ArrayMap<String, ArrayList<DatabaseStreamingToken>> _collectionStreamingToken = new ArrayMap<String, ArrayList<DatabaseStreamingToken>>();
            ArrayMap<String, DatabaseUnknownEntry> _collectionUnknownEntry = new ArrayMap<String, DatabaseUnknownEntry>();
            // The first pass only gathers keys. ArrayMap holds each key once, so rows sharing a
            // key add one entry and one bound argument to each relation query, not several.
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipant.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessage.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              // List-valued relations get an empty list now, so an entry without children ends
              // with an empty list rather than null. Single-valued relations stay null when their
              // query finds no row.
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyToMessage.put(_tmpKey_3, null);
              // This key is the entry's identifier, not its entryId, so the message found is one
              // whose inReplyToMessageId equals the identifier.
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifiedMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResult.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResult.put(_tmpKey_6, null);
              // Streaming tokens are grouped by the entry's identifier, matching the token column
              // targetMessageIdentifier in loadStreamingTokensInto.
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfIdentifier);
              ArrayList<DatabaseStreamingToken> _tmpStreamingTokenCollection = _collectionStreamingToken.get(_tmpKey_7);
              if (_tmpStreamingTokenCollection == null) {
                _tmpStreamingTokenCollection = new ArrayList<DatabaseStreamingToken>();
                _collectionStreamingToken.put(_tmpKey_7, _tmpStreamingTokenCollection);
              }
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionUnknownEntry.put(_tmpKey_8, null);
            }
            // Moving to position -1 puts the cursor before the first row, so the second pass can
            // read the same rows again after the relation maps are filled.
            _cursor.moveToPosition(-1);
            // Each helper runs one IN query, or several batches above 999 keys, and fills only its
            // own map, so their order here does not change the result.
            loadParticipantsInto(_collectionParticipant);
            loadMessagesInto(_collectionMessage);
            loadEntriesInto(_collectionEntries);
            // Both maps go to loadMessagesByReplyToInto, which matches
            // DatabaseMessage.inReplyToMessageId against the keys. The first map finds a reply
            // pointing at this entry's entryId, the second a reply pointing at its identifier.
            loadMessagesByReplyToInto(_collectionReplyToMessage);
            loadMessagesByReplyToInto(_collectionIdentifiedMessage);
            loadRoutingResultsInto(_collectionRoutingResult);
            loadRoutingWorkResultsInto(_collectionRoutingWorkResult);
            loadStreamingTokensInto(_collectionStreamingToken);
            loadUnknownEntriesInto(_collectionUnknownEntry);
            final DatabaseConversationEntryWithRelated _result;
            // With LIMIT 1 there is at most one row. An empty cursor makes moveToFirst return
            // false, and the result is null.
            if(_cursor.moveToFirst()) {
              final DatabaseConversationEntry _tmpEntry;
              final String _tmpSenderDisplayName;
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
              final UUID _tmpConversationId;
              // The 16-byte blob is turned back into a UUID by the inverse of the conversion used
              // when the row was written.
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
              final String _tmpIdentifier;
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
              final ConversationEntryType _tmpEntryType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfEntryType);
              // Throws IllegalArgumentException when the stored text is not one of the known
              // constant names. The transaction is then left without setTransactionSuccessful and
              // the read fails.
              _tmpEntryType = toConversationEntryType(_tmp);
              final Long _tmpTranscriptedTimestamp;
              if (_cursor.isNull(_cursorIndexOfTranscriptedTimestamp)) {
                _tmpTranscriptedTimestamp = null;
              } else {
                _tmpTranscriptedTimestamp = _cursor.getLong(_cursorIndexOfTranscriptedTimestamp);
              }
              final long _tmpTimestamp;
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
              final ConversationEntryStatus _tmpStatus;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
              // The stored integer is mapped back through the same converter that produced it on
              // insert.
              _tmpStatus = ConversationEntryStatusConverter.INSTANCE.fromValue(_tmp_1);
              final String _tmpEntryId;
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
              final boolean _tmpIsDirty;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
              _tmpIsDirty = _tmp_2 != 0;
              final DatabaseNetworkError _tmpError;
              // Same rule as the write side: both columns NULL means no error. Otherwise an error
              // is built from whichever parts are set, so a stored message with a NULL code gives
              // an error whose code is null.
              if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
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
                _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
              } else {
                _tmpError = null;
              }
              // The constructor takes error before entryId and isDirty, unlike the column order,
              // so the argument order here follows the constructor, not the SELECT.
              _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              final DatabaseParticipant _tmpDatabaseParticipant;
              // Lookups use the same key column as the first pass. Every row's key was added
              // there, so a null value now means the relation query found no matching child.
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseParticipant = _collectionParticipant.get(_tmpKey_9);
              final DatabaseMessageWithRelated _tmpDatabaseMessageWithRelated;
              final String _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseMessageWithRelated = _collectionMessage.get(_tmpKey_10);
              final ArrayList<DatabaseEntriesWithRelated> _tmpEntries_1;
              final String _tmpKey_11 = _cursor.getString(_cursorIndexOfEntryId);
              // For a list relation this is the list created in the first pass, possibly still
              // empty.
              _tmpEntries_1 = _collectionEntries.get(_tmpKey_11);
              final DatabaseMessageWithRelated _tmpReplyToMessage;
              final String _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpReplyToMessage = _collectionReplyToMessage.get(_tmpKey_12);
              final DatabaseMessageWithRelated _tmpIdentifiedMessage;
              // Looked up by identifier, matching how _collectionIdentifiedMessage was keyed.
              final String _tmpKey_13 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpIdentifiedMessage = _collectionIdentifiedMessage.get(_tmpKey_13);
              final DatabaseRoutingResult _tmpDatabaseRoutingResult;
              final String _tmpKey_14 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingResult = _collectionRoutingResult.get(_tmpKey_14);
              final DatabaseRoutingWorkResult _tmpDatabaseRoutingWorkResult;
              final String _tmpKey_15 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_15);
              final ArrayList<DatabaseStreamingToken> _tmpStreamingTokens_1;
              final String _tmpKey_16 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpStreamingTokens_1 = _collectionStreamingToken.get(_tmpKey_16);
              final DatabaseUnknownEntry _tmpDatabaseUnknownEntry;
              final String _tmpKey_17 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseUnknownEntry = _collectionUnknownEntry.get(_tmpKey_17);
              _result = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpDatabaseParticipant,_tmpDatabaseMessageWithRelated,_tmpEntries_1,_tmpReplyToMessage,_tmpIdentifiedMessage,_tmpDatabaseRoutingResult,_tmpDatabaseRoutingWorkResult,_tmpStreamingTokens_1,_tmpDatabaseUnknownEntry);
            } else {
              _result = null;
            }
            // The transaction is marked successful even though nothing was written, so
            // endTransaction commits rather than rolls back. An exception before this point skips
            // the call.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor closes before the pooled query is released, and both happen whether or
            // not a conversion above threw.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads up to limit entries of one conversation, newest first, that are strictly older or
  // strictly newer than timestamp. Each entry comes with the same relations as in findByEntryId.
  @Override
  public Object readList(final int limit, final UUID conversationId, final long timestamp,
      final boolean before,
      final Continuation<? super List<DatabaseConversationEntryWithRelated>> $completion) {
    // When before is true, rows with a timestamp below the pivot are kept; when false, rows above
    // it. A row exactly at the pivot is never returned. LIMIT turns a limit of 0 into -1, which
    // SQLite treats as no limit. Example: limit 20, before true and timestamp 1000 give the 20
    // newest entries stamped below 1000, or all of them when limit is 0.
    final String _sql = "\n            \n            SELECT * FROM DatabaseConversationEntry \n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    _argIndex = 2;
    // SQLite has no boolean type, so before is bound as 1 or 0, and CASE WHEN treats non-zero as
    // true.
    final int _tmp = before ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // The pivot fills both comparison branches, since CASE evaluates only the branch chosen for
    // each row.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 5;
    // limit fills both the zero test and the ELSE value. A negative limit reaches SQLite
    // unchanged, and SQLite treats any negative LIMIT as no limit as well.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The relation load runs inside the transaction for the same reason as in findByEntryId; only
    // the result shape differs.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DatabaseConversationEntryWithRelated>>() {
      @Override
      public List<DatabaseConversationEntryWithRelated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifiedMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
            ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
            ArrayMap<String, ArrayList<DatabaseStreamingToken>> _collectionStreamingToken = new ArrayMap<String, ArrayList<DatabaseStreamingToken>>();
            // These are the same nine relation maps as in findByEntryId, but here they collect
            // keys from every row returned, so each relation needs one query for the whole page
            // rather than one per entry.
            ArrayMap<String, DatabaseUnknownEntry> _collectionUnknownEntry = new ArrayMap<String, DatabaseUnknownEntry>();
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipant.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessage.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyToMessage.put(_tmpKey_3, null);
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifiedMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResult.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResult.put(_tmpKey_6, null);
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfIdentifier);
              ArrayList<DatabaseStreamingToken> _tmpStreamingTokenCollection = _collectionStreamingToken.get(_tmpKey_7);
              if (_tmpStreamingTokenCollection == null) {
                _tmpStreamingTokenCollection = new ArrayList<DatabaseStreamingToken>();
                _collectionStreamingToken.put(_tmpKey_7, _tmpStreamingTokenCollection);
              }
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionUnknownEntry.put(_tmpKey_8, null);
            }
            // Rewinds after collecting keys so the build loop below starts at the first row again.
            _cursor.moveToPosition(-1);
            loadParticipantsInto(_collectionParticipant);
            loadMessagesInto(_collectionMessage);
            loadEntriesInto(_collectionEntries);
            loadMessagesByReplyToInto(_collectionReplyToMessage);
            loadMessagesByReplyToInto(_collectionIdentifiedMessage);
            loadRoutingResultsInto(_collectionRoutingResult);
            loadRoutingWorkResultsInto(_collectionRoutingWorkResult);
            loadStreamingTokensInto(_collectionStreamingToken);
            loadUnknownEntriesInto(_collectionUnknownEntry);
            // Sized from the cursor's row count. The loop walks rows in query order, so the list
            // keeps the newest-first order.
            final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DatabaseConversationEntryWithRelated _item;
              final DatabaseConversationEntry _tmpEntry;
              final String _tmpSenderDisplayName;
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
              final UUID _tmpConversationId;
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
              final String _tmpIdentifier;
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
              final ConversationEntryType _tmpEntryType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfEntryType);
              _tmpEntryType = toConversationEntryType(_tmp_1);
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
              _tmpStatus = ConversationEntryStatusConverter.INSTANCE.fromValue(_tmp_2);
              final String _tmpEntryId;
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
              final boolean _tmpIsDirty;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
              _tmpIsDirty = _tmp_3 != 0;
              final DatabaseNetworkError _tmpError;
              if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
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
                _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
              } else {
                _tmpError = null;
              }
              // Same flattening rules as in findByEntryId: a NULL transcript time stays null, and
              // an error exists only when one of its two columns is set.
              _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              final DatabaseParticipant _tmpDatabaseParticipant;
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
              // Each map value was filled by its loader before this loop. Entries that share a key
              // get the same related object instances rather than copies.
              _tmpDatabaseParticipant = _collectionParticipant.get(_tmpKey_9);
              final DatabaseMessageWithRelated _tmpDatabaseMessageWithRelated;
              final String _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseMessageWithRelated = _collectionMessage.get(_tmpKey_10);
              final ArrayList<DatabaseEntriesWithRelated> _tmpEntries_1;
              final String _tmpKey_11 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpEntries_1 = _collectionEntries.get(_tmpKey_11);
              final DatabaseMessageWithRelated _tmpReplyToMessage;
              final String _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpReplyToMessage = _collectionReplyToMessage.get(_tmpKey_12);
              final DatabaseMessageWithRelated _tmpIdentifiedMessage;
              final String _tmpKey_13 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpIdentifiedMessage = _collectionIdentifiedMessage.get(_tmpKey_13);
              final DatabaseRoutingResult _tmpDatabaseRoutingResult;
              final String _tmpKey_14 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingResult = _collectionRoutingResult.get(_tmpKey_14);
              final DatabaseRoutingWorkResult _tmpDatabaseRoutingWorkResult;
              final String _tmpKey_15 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_15);
              final ArrayList<DatabaseStreamingToken> _tmpStreamingTokens_1;
              final String _tmpKey_16 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpStreamingTokens_1 = _collectionStreamingToken.get(_tmpKey_16);
              final DatabaseUnknownEntry _tmpDatabaseUnknownEntry;
              final String _tmpKey_17 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseUnknownEntry = _collectionUnknownEntry.get(_tmpKey_17);
              _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpDatabaseParticipant,_tmpDatabaseMessageWithRelated,_tmpEntries_1,_tmpReplyToMessage,_tmpIdentifiedMessage,_tmpDatabaseRoutingResult,_tmpDatabaseRoutingWorkResult,_tmpStreamingTokens_1,_tmpDatabaseUnknownEntry);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // Returns an empty list, not null, when no entry matched.
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction commits only when setTransactionSuccessful ran; an exception while
          // building items rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same query and relations as readList, delivered as a Flow that emits a fresh list each time
  // any table in the watch list changes.
  @Override
  public Flow<List<DatabaseConversationEntryWithRelated>> readListAsFlow(final int limit,
      final UUID conversationId, final long timestamp, final boolean before) {
    final String _sql = "\n            \n            SELECT * FROM DatabaseConversationEntry \n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        \n            LIMIT CASE WHEN ? = 0 THEN -1\n                ELSE ? END\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    _argIndex = 2;
    final int _tmp = before ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 5;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 6;
    _statement.bindLong(_argIndex, limit);
    // The watch list must name every table the relation loaders read; a change to a table missing
    // from it would not trigger a new emission. The first true makes each re-run a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"DatabaseConversationEntryParticipantCrossRef","DatabaseParticipant","DatabaseAttachment","DatabaseOptionItem","DatabaseChoicesResponse","DatabaseItemWithInteractionsCrossRef","DatabaseItemWithInteractions","DatabaseCarousel","DatabaseRichLink","DatabaseWebView","DatabaseFormOptionItemCrossRef","DatabaseSelectInput","DatabaseDatePickerInput","DatabaseTextInput","DatabaseSingleInputSection","DatabaseFormInputs","DatabaseFormOptionItemSelectionCrossRef","DatabaseInputValue","DatabaseRecordResult","DatabaseFormError","DatabaseFormResponse","DatabaseMessage","DatabaseEntriesParticipantCrossRef","DatabaseParticipantMenu","DatabaseEntries","DatabaseRoutingResult","DatabaseRoutingWorkResult","DatabaseStreamingToken","DatabaseUnknownEntry","DatabaseConversationEntry"}, new Callable<List<DatabaseConversationEntryWithRelated>>() {
      @Override
      protected void finalize() {
        // The Flow may call call() many times with the same bound query. The query is therefore
        // returned to the pool only when this callable is garbage-collected, not after each run.
        _statement.release();
      }

      @Override
      public List<DatabaseConversationEntryWithRelated> call() throws Exception {
        // Each emission repeats the full two-pass load, so a change to any watched table reloads
        // every relation for every entry in the window.
        __db.beginTransaction();
        try {
          // The same bound statement is re-run for each emission, so the arguments fixed when the
          // Flow was created (limit, conversation, pivot and direction) never change.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
            final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifiedMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
            ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
            ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
            ArrayMap<String, ArrayList<DatabaseStreamingToken>> _collectionStreamingToken = new ArrayMap<String, ArrayList<DatabaseStreamingToken>>();
            ArrayMap<String, DatabaseUnknownEntry> _collectionUnknownEntry = new ArrayMap<String, DatabaseUnknownEntry>();
            while(_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
              _collectionParticipant.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionMessage.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
              ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
              if (_tmpEntriesCollection == null) {
                _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
                _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
              }
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionReplyToMessage.put(_tmpKey_3, null);
              final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
              _collectionIdentifiedMessage.put(_tmpKey_4, null);
              final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingResult.put(_tmpKey_5, null);
              final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionRoutingWorkResult.put(_tmpKey_6, null);
              final String _tmpKey_7 = _cursor.getString(_cursorIndexOfIdentifier);
              ArrayList<DatabaseStreamingToken> _tmpStreamingTokenCollection = _collectionStreamingToken.get(_tmpKey_7);
              if (_tmpStreamingTokenCollection == null) {
                _tmpStreamingTokenCollection = new ArrayList<DatabaseStreamingToken>();
                _collectionStreamingToken.put(_tmpKey_7, _tmpStreamingTokenCollection);
              }
              final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
              _collectionUnknownEntry.put(_tmpKey_8, null);
            }
            // As in readList: rewind, then fill all nine relation maps before building items.
            _cursor.moveToPosition(-1);
            loadParticipantsInto(_collectionParticipant);
            loadMessagesInto(_collectionMessage);
            loadEntriesInto(_collectionEntries);
            loadMessagesByReplyToInto(_collectionReplyToMessage);
            loadMessagesByReplyToInto(_collectionIdentifiedMessage);
            loadRoutingResultsInto(_collectionRoutingResult);
            loadRoutingWorkResultsInto(_collectionRoutingWorkResult);
            loadStreamingTokensInto(_collectionStreamingToken);
            loadUnknownEntriesInto(_collectionUnknownEntry);
            final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final DatabaseConversationEntryWithRelated _item;
              final DatabaseConversationEntry _tmpEntry;
              final String _tmpSenderDisplayName;
              _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
              final UUID _tmpConversationId;
              _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
              final String _tmpIdentifier;
              _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
              final ConversationEntryType _tmpEntryType;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfEntryType);
              _tmpEntryType = toConversationEntryType(_tmp_1);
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
              _tmpStatus = ConversationEntryStatusConverter.INSTANCE.fromValue(_tmp_2);
              final String _tmpEntryId;
              _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
              final boolean _tmpIsDirty;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
              _tmpIsDirty = _tmp_3 != 0;
              final DatabaseNetworkError _tmpError;
              if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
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
                _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
              } else {
                _tmpError = null;
              }
              _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
              final DatabaseParticipant _tmpDatabaseParticipant;
              final String _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseParticipant = _collectionParticipant.get(_tmpKey_9);
              final DatabaseMessageWithRelated _tmpDatabaseMessageWithRelated;
              final String _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseMessageWithRelated = _collectionMessage.get(_tmpKey_10);
              final ArrayList<DatabaseEntriesWithRelated> _tmpEntries_1;
              final String _tmpKey_11 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpEntries_1 = _collectionEntries.get(_tmpKey_11);
              final DatabaseMessageWithRelated _tmpReplyToMessage;
              final String _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpReplyToMessage = _collectionReplyToMessage.get(_tmpKey_12);
              final DatabaseMessageWithRelated _tmpIdentifiedMessage;
              final String _tmpKey_13 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpIdentifiedMessage = _collectionIdentifiedMessage.get(_tmpKey_13);
              final DatabaseRoutingResult _tmpDatabaseRoutingResult;
              final String _tmpKey_14 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingResult = _collectionRoutingResult.get(_tmpKey_14);
              final DatabaseRoutingWorkResult _tmpDatabaseRoutingWorkResult;
              final String _tmpKey_15 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_15);
              final ArrayList<DatabaseStreamingToken> _tmpStreamingTokens_1;
              final String _tmpKey_16 = _cursor.getString(_cursorIndexOfIdentifier);
              _tmpStreamingTokens_1 = _collectionStreamingToken.get(_tmpKey_16);
              final DatabaseUnknownEntry _tmpDatabaseUnknownEntry;
              final String _tmpKey_17 = _cursor.getString(_cursorIndexOfEntryId);
              _tmpDatabaseUnknownEntry = _collectionUnknownEntry.get(_tmpKey_17);
              _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpDatabaseParticipant,_tmpDatabaseMessageWithRelated,_tmpEntries_1,_tmpReplyToMessage,_tmpIdentifiedMessage,_tmpDatabaseRoutingResult,_tmpDatabaseRoutingWorkResult,_tmpStreamingTokens_1,_tmpDatabaseUnknownEntry);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Unlike readList, only the cursor closes here. The statement stays bound for later
            // emissions and is released in finalize.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns a paging source over the same filter without a LIMIT. The paging source supplies its
  // own window, and the listed tables let it invalidate when any of them changes.
  @Override
  public PagingSource<Integer, DatabaseConversationEntryWithRelated> readPagedList(
      final UUID conversationId, final long timestamp, final boolean before) {
    // Four placeholders only: the conversation blob, the direction flag and the pivot twice. No
    // limit is bound here.
    final String _sql = "\n            SELECT * FROM DatabaseConversationEntry \n            WHERE conversationId = ?\n                AND CASE WHEN ? THEN timestamp < ?\n                    ELSE timestamp > ? END\n            ORDER BY timestamp DESC\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
    _argIndex = 2;
    final int _tmp = before ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 4;
    _statement.bindLong(_argIndex, timestamp);
    // The same table list as readListAsFlow; both lists have to cover every table the relation
    // loaders read.
    return new CursorLimitOffsetPagingSource<DatabaseConversationEntryWithRelated>(_statement, __db, "DatabaseConversationEntryParticipantCrossRef","DatabaseParticipant","DatabaseAttachment","DatabaseOptionItem","DatabaseChoicesResponse","DatabaseItemWithInteractionsCrossRef","DatabaseItemWithInteractions","DatabaseCarousel","DatabaseRichLink","DatabaseWebView","DatabaseFormOptionItemCrossRef","DatabaseSelectInput","DatabaseDatePickerInput","DatabaseTextInput","DatabaseSingleInputSection","DatabaseFormInputs","DatabaseFormOptionItemSelectionCrossRef","DatabaseInputValue","DatabaseRecordResult","DatabaseFormError","DatabaseFormResponse","DatabaseMessage","DatabaseEntriesParticipantCrossRef","DatabaseParticipantMenu","DatabaseEntries","DatabaseRoutingResult","DatabaseRoutingWorkResult","DatabaseStreamingToken","DatabaseUnknownEntry","DatabaseConversationEntry") {
      // Converts one page's cursor into items with the same two-pass relation load as readList. It
      // opens no transaction, does not close the cursor and does not release the statement; all of
      // that stays with the paging source that passed the cursor in.
      @Override
      protected List<DatabaseConversationEntryWithRelated> convertRows(final Cursor _cursor) {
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
        final ArrayMap<String, DatabaseParticipant> _collectionParticipant = new ArrayMap<String, DatabaseParticipant>();
        ArrayMap<String, DatabaseMessageWithRelated> _collectionMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
        ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _collectionEntries = new ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>>();
        ArrayMap<String, DatabaseMessageWithRelated> _collectionReplyToMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
        ArrayMap<String, DatabaseMessageWithRelated> _collectionIdentifiedMessage = new ArrayMap<String, DatabaseMessageWithRelated>();
        ArrayMap<String, DatabaseRoutingResult> _collectionRoutingResult = new ArrayMap<String, DatabaseRoutingResult>();
        ArrayMap<String, DatabaseRoutingWorkResult> _collectionRoutingWorkResult = new ArrayMap<String, DatabaseRoutingWorkResult>();
        ArrayMap<String, ArrayList<DatabaseStreamingToken>> _collectionStreamingToken = new ArrayMap<String, ArrayList<DatabaseStreamingToken>>();
        ArrayMap<String, DatabaseUnknownEntry> _collectionUnknownEntry = new ArrayMap<String, DatabaseUnknownEntry>();
        // Keys are gathered only from the rows of this page, so the relation queries cover this
        // page's entries and no others.
        while(_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfEntryId);
          _collectionParticipant.put(_tmpKey, null);
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionMessage.put(_tmpKey_1, null);
          final String _tmpKey_2 = _cursor.getString(_cursorIndexOfEntryId);
          ArrayList<DatabaseEntriesWithRelated> _tmpEntriesCollection = _collectionEntries.get(_tmpKey_2);
          if (_tmpEntriesCollection == null) {
            _tmpEntriesCollection = new ArrayList<DatabaseEntriesWithRelated>();
            _collectionEntries.put(_tmpKey_2, _tmpEntriesCollection);
          }
          final String _tmpKey_3 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionReplyToMessage.put(_tmpKey_3, null);
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfIdentifier);
          _collectionIdentifiedMessage.put(_tmpKey_4, null);
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingResult.put(_tmpKey_5, null);
          final String _tmpKey_6 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionRoutingWorkResult.put(_tmpKey_6, null);
          final String _tmpKey_7 = _cursor.getString(_cursorIndexOfIdentifier);
          ArrayList<DatabaseStreamingToken> _tmpStreamingTokenCollection = _collectionStreamingToken.get(_tmpKey_7);
          if (_tmpStreamingTokenCollection == null) {
            _tmpStreamingTokenCollection = new ArrayList<DatabaseStreamingToken>();
            _collectionStreamingToken.put(_tmpKey_7, _tmpStreamingTokenCollection);
          }
          final String _tmpKey_8 = _cursor.getString(_cursorIndexOfEntryId);
          _collectionUnknownEntry.put(_tmpKey_8, null);
        }
        // The rewind is needed because the same cursor is walked twice; without it, the build loop
        // would start after the last row and return an empty list.
        _cursor.moveToPosition(-1);
        loadParticipantsInto(_collectionParticipant);
        loadMessagesInto(_collectionMessage);
        loadEntriesInto(_collectionEntries);
        loadMessagesByReplyToInto(_collectionReplyToMessage);
        loadMessagesByReplyToInto(_collectionIdentifiedMessage);
        loadRoutingResultsInto(_collectionRoutingResult);
        loadRoutingWorkResultsInto(_collectionRoutingWorkResult);
        loadStreamingTokensInto(_collectionStreamingToken);
        loadUnknownEntriesInto(_collectionUnknownEntry);
        // Sized from this page's row count, so the list never grows past the page.
        final List<DatabaseConversationEntryWithRelated> _result = new ArrayList<DatabaseConversationEntryWithRelated>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final DatabaseConversationEntryWithRelated _item;
          final DatabaseConversationEntry _tmpEntry;
          final String _tmpSenderDisplayName;
          _tmpSenderDisplayName = _cursor.getString(_cursorIndexOfSenderDisplayName);
          final UUID _tmpConversationId;
          _tmpConversationId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfConversationId));
          final String _tmpIdentifier;
          _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier);
          final ConversationEntryType _tmpEntryType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfEntryType);
          _tmpEntryType = toConversationEntryType(_tmp_1);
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
          _tmpStatus = ConversationEntryStatusConverter.INSTANCE.fromValue(_tmp_2);
          final String _tmpEntryId;
          _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
          final boolean _tmpIsDirty;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsDirty);
          _tmpIsDirty = _tmp_3 != 0;
          final DatabaseNetworkError _tmpError;
          if (!(_cursor.isNull(_cursorIndexOfErrorMessage) && _cursor.isNull(_cursorIndexOfErrorCode))) {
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
            _tmpError = new DatabaseNetworkError(_tmpErrorMessage,_tmpErrorCode);
          } else {
            _tmpError = null;
          }
          _tmpEntry = new DatabaseConversationEntry(_tmpSenderDisplayName,_tmpConversationId,_tmpIdentifier,_tmpEntryType,_tmpTranscriptedTimestamp,_tmpTimestamp,_tmpStatus,_tmpError,_tmpEntryId,_tmpIsDirty);
          final DatabaseParticipant _tmpDatabaseParticipant;
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpDatabaseParticipant = _collectionParticipant.get(_tmpKey_9);
          final DatabaseMessageWithRelated _tmpDatabaseMessageWithRelated;
          final String _tmpKey_10 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpDatabaseMessageWithRelated = _collectionMessage.get(_tmpKey_10);
          final ArrayList<DatabaseEntriesWithRelated> _tmpEntries_1;
          final String _tmpKey_11 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpEntries_1 = _collectionEntries.get(_tmpKey_11);
          final DatabaseMessageWithRelated _tmpReplyToMessage;
          final String _tmpKey_12 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpReplyToMessage = _collectionReplyToMessage.get(_tmpKey_12);
          final DatabaseMessageWithRelated _tmpIdentifiedMessage;
          final String _tmpKey_13 = _cursor.getString(_cursorIndexOfIdentifier);
          _tmpIdentifiedMessage = _collectionIdentifiedMessage.get(_tmpKey_13);
          final DatabaseRoutingResult _tmpDatabaseRoutingResult;
          final String _tmpKey_14 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpDatabaseRoutingResult = _collectionRoutingResult.get(_tmpKey_14);
          final DatabaseRoutingWorkResult _tmpDatabaseRoutingWorkResult;
          final String _tmpKey_15 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpDatabaseRoutingWorkResult = _collectionRoutingWorkResult.get(_tmpKey_15);
          final ArrayList<DatabaseStreamingToken> _tmpStreamingTokens_1;
          final String _tmpKey_16 = _cursor.getString(_cursorIndexOfIdentifier);
          _tmpStreamingTokens_1 = _collectionStreamingToken.get(_tmpKey_16);
          final DatabaseUnknownEntry _tmpDatabaseUnknownEntry;
          final String _tmpKey_17 = _cursor.getString(_cursorIndexOfEntryId);
          _tmpDatabaseUnknownEntry = _collectionUnknownEntry.get(_tmpKey_17);
          // The item combines the entry row with the nine related values looked up by its keys.
          _item = new DatabaseConversationEntryWithRelated(_tmpEntry,_tmpDatabaseParticipant,_tmpDatabaseMessageWithRelated,_tmpEntries_1,_tmpReplyToMessage,_tmpIdentifiedMessage,_tmpDatabaseRoutingResult,_tmpDatabaseRoutingWorkResult,_tmpStreamingTokens_1,_tmpDatabaseUnknownEntry);
          _result.add(_item);
        }
        // Order follows ORDER BY timestamp DESC within the page.
        return _result;
      }
    };
  }

  // Fills a map of entryId to one DatabaseAttachment from rows whose parentEntryId is a key. Keys
  // without a row keep their null value. When several rows share a parent, each one overwrites the
  // one before, so the last row read wins.
  private void loadAttachments(final ArrayMap<String, DatabaseAttachment> _map) {
    final Set<String> _keySet = _map.keySet();
    // No keys means nothing to look up, so no query is built or run.
    if (_keySet.isEmpty()) {
      return;
    }
    // Above 999 keys, RelationUtil splits the map into smaller batches, calls this method once per
    // batch and copies the results back into _map. false tells it the values are single objects,
    // not lists.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadAttachments(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    // appendPlaceholders writes one question mark per key, separated by commas, so three keys give
    // (?,?,?); the statement is acquired with the same count.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    // Keys are bound in key-set order. The order only has to cover each placeholder once, since IN
    // ignores order.
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false: this cursor is read in one forward pass and never rewound.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing; in that case the method returns and the map
      // keeps its null values.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          // Columns are read by position in the order of the SELECT list: 0 id, 1 name, 2
          // mimeType, 3 url, 4 parentEntryId.
          final String _tmpId = _cursor.getString(0);
          final String _tmpName = _cursor.getString(1);
          final String _tmpMimeType = _cursor.getString(2);
          // url is the only column here checked with isNull before it is read.
          final String _tmpUrl = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpParentEntryId = _cursor.getString(4);
          _map.put(_tmpKey, new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // List-valued form of loadAttachments: appends every attachment whose parentEntryId is a key to
  // that key's list, so one parent can hold many. The caller must put an empty list under each key
  // first; rows whose key has no list are skipped.
  private void loadAttachmentLists(final ArrayMap<String, ArrayList<DatabaseAttachment>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // true tells RelationUtil the values are lists, so batch results are merged as lists.
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadAttachmentLists(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`name`,`mimeType`,`url`,`parentEntryId` FROM `DatabaseAttachment` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        // Looking up the list once per row both checks that the key was requested and gives the
        // list to append to.
        final ArrayList<DatabaseAttachment> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpId = _cursor.getString(0);
          final String _tmpName = _cursor.getString(1);
          final String _tmpMimeType = _cursor.getString(2);
          final String _tmpUrl = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpParentEntryId = _cursor.getString(4);
          _tmpRelation.add(new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds one DatabaseCarouselWithRelated per parent entry. It reads the carousel rows, creates
  // item and attachment lists keyed by their parentEntryId, loads those two relations, then
  // assembles each carousel. A parent with no carousel row stays null.
  private void loadCarousels(final ArrayMap<String, DatabaseCarouselWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadCarousels(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId` FROM `DatabaseCarousel` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is rewound for a second pass below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<DatabaseItemWithInteractionsWithRelated>> _collectionItems = new ArrayMap<String, ArrayList<DatabaseItemWithInteractionsWithRelated>>();
      final ArrayMap<String, ArrayList<DatabaseAttachment>> _collectionAttachments = new ArrayMap<String, ArrayList<DatabaseAttachment>>();
      while(_cursor.moveToNext()) {
        // parentEntryId is the only selected column, so position 0 and _itemKeyIndex point to the
        // same value, and that value keys both child maps.
        final String _tmpKey = _cursor.getString(0);
        // containsKey keeps a list already created for an earlier row with the same parent instead
        // of replacing it.
        if (!_collectionItems.containsKey(_tmpKey)) {
          _collectionItems.put(_tmpKey, new ArrayList<DatabaseItemWithInteractionsWithRelated>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (!_collectionAttachments.containsKey(_tmpKey_1)) {
          _collectionAttachments.put(_tmpKey_1, new ArrayList<DatabaseAttachment>());
        }
      }
      // Rewind before loading children; the build loop below needs to see every carousel row
      // again.
      _cursor.moveToPosition(-1);
      // Items and attachments load from separate tables, so their order does not matter; both
      // finish before the build loop reads them.
      loadItemsWithInteractions(_collectionItems);
      loadAttachmentLists(_collectionAttachments);
      while(_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_2)) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final DatabaseCarousel _tmpCarousel = new DatabaseCarousel(_tmpParentEntryId);
          final ArrayList<DatabaseItemWithInteractionsWithRelated> _tmpItems = _collectionItems.get(_cursor.getString(0));
          final ArrayList<DatabaseAttachment> _tmpAttachments = _collectionAttachments.get(_cursor.getString(0));
          // Each carousel gets the lists created for its own parentEntryId, so a carousel with no
          // items or attachments still gets empty lists.
          _map.put(_tmpKey_2, new DatabaseCarouselWithRelated(_tmpCarousel,_tmpItems,_tmpAttachments));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a LongSparseArray of section id to date-picker input from DatabaseDatePickerInput rows
  // whose parentSectionId is a key. Keys without a row stay null, and later rows for the same
  // section overwrite earlier ones.
  private void loadDatePickerInputs(final LongSparseArray<DatabaseInput.DatabaseDatePickerInput> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The LongSparseArray form of batching; false again marks single-object values.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        loadDatePickerInputs(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType` FROM `DatabaseDatePickerInput` WHERE `parentSectionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    // LongSparseArray has no key set, so keys are read by position with keyAt, from 0 to size
    // minus one, and bound with bindLong.
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentSectionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final long _tmpParentSectionId = _cursor.getLong(0);
          final String _tmpId = _cursor.getString(1);
          final String _tmpLabel = _cursor.getString(2);
          final String _tmpHintText = _cursor.isNull(3) ? null : _cursor.getString(3);
          final Integer _tmp;
          // required is a three-state column: NULL gives null, 0 gives false, and any other
          // integer gives true.
          if (_cursor.isNull(4)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(4);
          }
          final Boolean _tmpRequired = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
          // The four date strings are each nullable and kept as stored text; no date parsing
          // happens here.
          final String _tmpDateFormat = _cursor.isNull(5) ? null : _cursor.getString(5);
          final String _tmpStartDate = _cursor.isNull(6) ? null : _cursor.getString(6);
          final String _tmpMinimumDate = _cursor.isNull(7) ? null : _cursor.getString(7);
          final String _tmpMaximumDate = _cursor.isNull(8) ? null : _cursor.getString(8);
          // inputType has no NULL check. An unknown name makes toInputType throw, and the read
          // fails.
          final Input.InputType _tmpInputType = toInputType(_cursor.getString(9));
          _map.put(_tmpKey, new DatabaseInput.DatabaseDatePickerInput(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpDateFormat,_tmpStartDate,_tmpMinimumDate,_tmpMaximumDate,_tmpInputType));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads participant-change records from DatabaseEntries into the caller's lists, grouped by
  // entryId. Each record is paired with the participant found by its unitId and the menu found by
  // its entryId.
  private void loadEntriesInto(final ArrayMap<String, ArrayList<DatabaseEntriesWithRelated>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadEntriesInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `entryId`,`operation`,`displayName`,`unitId` FROM `DatabaseEntries` WHERE `entryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is walked twice.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Participants are keyed by the numeric unitId and menus by the string entryId; both maps
      // start with null values.
      final LongSparseArray<DatabaseParticipant> _collectionParticipant = new LongSparseArray<DatabaseParticipant>();
      final ArrayMap<String, DatabaseParticipantMenuWithRelated> _collectionMenu = new ArrayMap<String, DatabaseParticipantMenuWithRelated>();
      while(_cursor.moveToNext()) {
        // Column 3 is unitId and column 0 is entryId, following the SELECT order entryId,
        // operation, displayName, unitId.
        _collectionParticipant.put(_cursor.getLong(3), null);
        _collectionMenu.put(_cursor.getString(0), null);
      }
      _cursor.moveToPosition(-1);
      // Participants come through the DatabaseEntriesParticipantCrossRef junction; menus come from
      // DatabaseParticipantMenu with their own option items.
      loadEntriesParticipants(_collectionParticipant);
      loadParticipantMenus(_collectionMenu);
      while(_cursor.moveToNext()) {
        // Rows are appended in cursor order. No ORDER BY is given, so the order within one entry's
        // list is the order SQLite returns.
        final ArrayList<DatabaseEntriesWithRelated> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpEntryId = _cursor.getString(0);
          // operation is stored as a constant name and must be Add, Remove or Unknown, or the read
          // throws.
          final ParticipantChangedOperation _tmpOperation = toParticipantChangedOperation(_cursor.getString(1));
          final String _tmpDisplayName = _cursor.getString(2);
          final long _tmpUnitId = _cursor.getLong(3);
          final DatabaseEntries _tmpEntries = new DatabaseEntries(_tmpEntryId,_tmpOperation,_tmpDisplayName,_tmpUnitId);
          // A record whose unitId has no participant row gets null here, and a record without a
          // menu gets a null menu.
          final DatabaseParticipant _tmpParticipant = _collectionParticipant.get(_cursor.getLong(3));
          final DatabaseParticipantMenuWithRelated _tmpMenu = _collectionMenu.get(_cursor.getString(0));
          _tmpRelation.add(new DatabaseEntriesWithRelated(_tmpEntries,_tmpParticipant,_tmpMenu));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseFormError rows to the list of their parentEntryId, so several errors for one
  // form response are all kept.
  private void loadFormErrors(final ArrayMap<String, ArrayList<DatabaseFormError>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadFormErrors(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`errorType`,`errorMessage`,`errorCode` FROM `DatabaseFormError` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseFormError> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final FormError.ErrorType _tmpErrorType = toFormErrorType(_cursor.getString(1));
          final String _tmpErrorMessage = _cursor.getString(2);
          // errorCode here is nullable text, unlike the integer code stored on the entry's own
          // error.
          final String _tmpErrorCode = _cursor.isNull(3) ? null : _cursor.getString(3);
          _tmpRelation.add(new DatabaseFormError(_tmpParentEntryId,_tmpErrorType,_tmpErrorMessage,_tmpErrorCode));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds one DatabaseFormInputsWithRelated per parent entry, with the form's sections loaded by
  // the same parentEntryId. A parent with no form row stays null.
  private void loadFormInputs(final ArrayMap<String, DatabaseFormInputsWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadFormInputs(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`formTitle`,`message` FROM `DatabaseFormInputs` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<DatabaseSingleInputSectionWithRelated>> _collectionSections = new ArrayMap<String, ArrayList<DatabaseSingleInputSectionWithRelated>>();
      while(_cursor.moveToNext()) {
        // parentEntryId is column 0 and keys the section lists; containsKey keeps one list per
        // parent.
        final String _tmpKey = _cursor.getString(0);
        if (!_collectionSections.containsKey(_tmpKey)) {
          _collectionSections.put(_tmpKey, new ArrayList<DatabaseSingleInputSectionWithRelated>());
        }
      }
      _cursor.moveToPosition(-1);
      // Sections load before the build loop so each form can take its finished list.
      loadSingleInputSections(_collectionSections);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final String _tmpFormTitle = _cursor.getString(1);
          final String _tmpMessage = _cursor.getString(2);
          final DatabaseFormInputs _tmpForm = new DatabaseFormInputs(_tmpParentEntryId,_tmpFormTitle,_tmpMessage);
          // Sections for this form come from the list keyed by its own parentEntryId, which may be
          // empty.
          final ArrayList<DatabaseSingleInputSectionWithRelated> _tmpSections = _collectionSections.get(_cursor.getString(0));
          _map.put(_tmpKey_1, new DatabaseFormInputsWithRelated(_tmpForm,_tmpSections));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds one DatabaseFormResponseWithRelated per parent entry from DatabaseFormResponse. Three
  // lists are loaded by parentEntryId: input values, record results and errors.
  private void loadFormResponses(final ArrayMap<String, DatabaseFormResponseWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadFormResponses(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`resultType`,`formTitle` FROM `DatabaseFormResponse` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<DatabaseInputValueWithRelated>> _collectionInputValues = new ArrayMap<String, ArrayList<DatabaseInputValueWithRelated>>();
      final ArrayMap<String, ArrayList<DatabaseRecordResult>> _collectionRecords = new ArrayMap<String, ArrayList<DatabaseRecordResult>>();
      final ArrayMap<String, ArrayList<DatabaseFormError>> _collectionErrors = new ArrayMap<String, ArrayList<DatabaseFormError>>();
      // Three empty lists are created per parent, so each response ends with lists that are empty
      // where its table has no rows.
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(0);
        if (!_collectionInputValues.containsKey(_tmpKey)) {
          _collectionInputValues.put(_tmpKey, new ArrayList<DatabaseInputValueWithRelated>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (!_collectionRecords.containsKey(_tmpKey_1)) {
          _collectionRecords.put(_tmpKey_1, new ArrayList<DatabaseRecordResult>());
        }
        final String _tmpKey_2 = _cursor.getString(0);
        if (!_collectionErrors.containsKey(_tmpKey_2)) {
          _collectionErrors.put(_tmpKey_2, new ArrayList<DatabaseFormError>());
        }
      }
      _cursor.moveToPosition(-1);
      // The three child loaders query three separate tables and do not depend on each other; all
      // finish before any response is built.
      loadInputValues(_collectionInputValues);
      loadRecordResults(_collectionRecords);
      loadFormErrors(_collectionErrors);
      while(_cursor.moveToNext()) {
        final String _tmpKey_3 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_3)) {
          final String _tmpParentEntryId = _cursor.getString(0);
          // resultType must be FormRecordsResult, FormErrorResult or FormInputsResponse; formTitle
          // may be NULL.
          final FormResult.FormResultType _tmpResultType = toFormResultType(_cursor.getString(1));
          final String _tmpFormTitle = _cursor.isNull(2) ? null : _cursor.getString(2);
          final DatabaseFormResponse _tmpResult = new DatabaseFormResponse(_tmpParentEntryId,_tmpResultType,_tmpFormTitle);
          final ArrayList<DatabaseInputValueWithRelated> _tmpInputValues = _collectionInputValues.get(_cursor.getString(0));
          final ArrayList<DatabaseRecordResult> _tmpRecords = _collectionRecords.get(_cursor.getString(0));
          final ArrayList<DatabaseFormError> _tmpErrors = _collectionErrors.get(_cursor.getString(0));
          _map.put(_tmpKey_3, new DatabaseFormResponseWithRelated(_tmpResult,_tmpInputValues,_tmpRecords,_tmpErrors));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseInputValue rows to their parentEntryId list. Each value carries the option
  // items selected for it, found through the value row's numeric id.
  private void loadInputValues(final ArrayMap<String, ArrayList<DatabaseInputValueWithRelated>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadInputValues(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id` FROM `DatabaseInputValue` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<ArrayList<DatabaseOptionItem>> _collectionSelectedOptions = new LongSparseArray<ArrayList<DatabaseOptionItem>>();
      while(_cursor.moveToNext()) {
        // Column 6 is the value row's id, which keys the selected-option lists passed to
        // loadFormOptionItemSelections.
        final long _tmpKey = _cursor.getLong(6);
        if (!_collectionSelectedOptions.containsKey(_tmpKey)) {
          _collectionSelectedOptions.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
      }
      _cursor.moveToPosition(-1);
      loadFormOptionItemSelections(_collectionSelectedOptions);
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseInputValueWithRelated> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final InputValue.InputValueType _tmpInputValueType = toInputValueType(_cursor.getString(1));
          final String _tmpInputValueId = _cursor.getString(2);
          final String _tmpInputValueLabel = _cursor.isNull(3) ? null : _cursor.getString(3);
          // valueType is nullable. toValueType runs only when the column has text, so NULL stays
          // null instead of throwing.
          final Value.ValueType _tmpValueType = _cursor.isNull(4) ? null : toValueType(_cursor.getString(4));
          final String _tmpValue = _cursor.isNull(5) ? null : _cursor.getString(5);
          final long _tmpId = _cursor.getLong(6);
          final DatabaseInputValue _tmpInput = new DatabaseInputValue(_tmpParentEntryId,_tmpInputValueType,_tmpInputValueId,_tmpInputValueLabel,_tmpValueType,_tmpValue,_tmpId);
          // Each value takes the list created for its id in the first pass, which may be empty.
          final ArrayList<DatabaseOptionItem> _tmpSelectedOptions = _collectionSelectedOptions.get(_cursor.getLong(6));
          _tmpRelation.add(new DatabaseInputValueWithRelated(_tmpInput,_tmpSelectedOptions));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseItemWithInteractions rows to their parentEntryId list. Each item carries
  // option items found by its numeric itemId.
  private void loadItemsWithInteractions(final ArrayMap<String, ArrayList<DatabaseItemWithInteractionsWithRelated>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadItemsWithInteractions(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`title`,`subTitle`,`imageId`,`itemId` FROM `DatabaseItemWithInteractions` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<ArrayList<DatabaseOptionItem>> _collectionOptions = new LongSparseArray<ArrayList<DatabaseOptionItem>>();
      while(_cursor.moveToNext()) {
        // Column 4 is itemId and keys the option lists loaded by loadItemOptionItems.
        final long _tmpKey = _cursor.getLong(4);
        if (!_collectionOptions.containsKey(_tmpKey)) {
          _collectionOptions.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
      }
      _cursor.moveToPosition(-1);
      loadItemOptionItems(_collectionOptions);
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseItemWithInteractionsWithRelated> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final String _tmpTitle = _cursor.getString(1);
          // subTitle is the only column checked for NULL before reading.
          final String _tmpSubTitle = _cursor.isNull(2) ? null : _cursor.getString(2);
          final String _tmpImageId = _cursor.getString(3);
          final long _tmpItemId = _cursor.getLong(4);
          final DatabaseItemWithInteractions _tmpItem = new DatabaseItemWithInteractions(_tmpParentEntryId,_tmpTitle,_tmpSubTitle,_tmpImageId,_tmpItemId);
          final ArrayList<DatabaseOptionItem> _tmpOptions = _collectionOptions.get(_cursor.getLong(4));
          _tmpRelation.add(new DatabaseItemWithInteractionsWithRelated(_tmpItem,_tmpOptions));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds one DatabaseMessageWithRelated per entryId from DatabaseMessage. Before assembly it
  // loads eight relations keyed by the message's entryId: attachment, option items,
  // choice-response options, carousel, rich link, web view, form inputs and form response. An
  // entry with no message row stays null.
  private void loadMessagesInto(final ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadMessagesInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier` FROM `DatabaseMessage` WHERE `entryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // true because the cursor is read in two passes around the relation loads.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Five single-valued maps start with null values and three list-valued maps with empty
      // lists; the helpers fill them by entryId.
      final ArrayMap<String, DatabaseAttachment> _collectionAttachment = new ArrayMap<String, DatabaseAttachment>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptionItems = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionChoicesOptionItems = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, DatabaseCarouselWithRelated> _collectionCarousel = new ArrayMap<String, DatabaseCarouselWithRelated>();
      final ArrayMap<String, DatabaseRichLink> _collectionRichLink = new ArrayMap<String, DatabaseRichLink>();
      final ArrayMap<String, DatabaseWebView> _collectionWebView = new ArrayMap<String, DatabaseWebView>();
      final ArrayMap<String, DatabaseFormInputsWithRelated> _collectionFormInputs = new ArrayMap<String, DatabaseFormInputsWithRelated>();
      final ArrayMap<String, DatabaseFormResponseWithRelated> _collectionFormResponse = new ArrayMap<String, DatabaseFormResponseWithRelated>();
      while(_cursor.moveToNext()) {
        // Column 0 is entryId, and every relation of a message is keyed by it.
        _collectionAttachment.put(_cursor.getString(0), null);
        final String _tmpKey = _cursor.getString(0);
        if (!_collectionOptionItems.containsKey(_tmpKey)) {
          _collectionOptionItems.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (!_collectionChoicesOptionItems.containsKey(_tmpKey_1)) {
          _collectionChoicesOptionItems.put(_tmpKey_1, new ArrayList<DatabaseOptionItem>());
        }
        _collectionCarousel.put(_cursor.getString(0), null);
        _collectionRichLink.put(_cursor.getString(0), null);
        _collectionWebView.put(_cursor.getString(0), null);
        _collectionFormInputs.put(_cursor.getString(0), null);
        _collectionFormResponse.put(_cursor.getString(0), null);
      }
      // Rewinding here lets the second loop re-read each message after its relations are in the
      // maps.
      _cursor.moveToPosition(-1);
      // loadCarousels, loadFormInputs and loadFormResponses run further nested loads of their own
      // before returning.
      loadAttachments(_collectionAttachment);
      loadOptionItems(_collectionOptionItems);
      loadChoicesOptionItems(_collectionChoicesOptionItems);
      loadCarousels(_collectionCarousel);
      loadRichLinks(_collectionRichLink);
      loadWebViews(_collectionWebView);
      loadFormInputs(_collectionFormInputs);
      loadFormResponses(_collectionFormResponse);
      while(_cursor.moveToNext()) {
        final String _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_2)) {
          final String _tmpEntryId = _cursor.getString(0);
          final Message.ConversationEntryMessageType _tmpMessageType = toMessageType(_cursor.getString(1));
          // formatType goes through FormatTypeConverter rather than a local switch; text,
          // inReplyToMessageId and messageReason are nullable and checked first.
          final MessageFormat.FormatType _tmpFormatType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final String _tmpText = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpInReplyToMessageId = _cursor.isNull(4) ? null : _cursor.getString(4);
          // toMessageReason runs only for non-NULL text, so a missing reason stays null instead of
          // throwing.
          final MessageReason _tmpMessageReason = _cursor.isNull(5) ? null : toMessageReason(_cursor.getString(5));
          final String _tmpIdentifier = _cursor.getString(6);
          final DatabaseMessage _tmpMessage = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason,_tmpIdentifier);
          final DatabaseAttachment _tmpAttachment = _collectionAttachment.get(_cursor.getString(0));
          final ArrayList<DatabaseOptionItem> _tmpOptionItems = _collectionOptionItems.get(_cursor.getString(0));
          final ArrayList<DatabaseOptionItem> _tmpChoicesOptionItems = _collectionChoicesOptionItems.get(_cursor.getString(0));
          final DatabaseCarouselWithRelated _tmpCarousel = _collectionCarousel.get(_cursor.getString(0));
          final DatabaseRichLink _tmpRichLink = _collectionRichLink.get(_cursor.getString(0));
          final DatabaseWebView _tmpWebView = _collectionWebView.get(_cursor.getString(0));
          final DatabaseFormInputsWithRelated _tmpFormInputs = _collectionFormInputs.get(_cursor.getString(0));
          final DatabaseFormResponseWithRelated _tmpFormResponse = _collectionFormResponse.get(_cursor.getString(0));
          // Nine parts are combined. Single-valued relations may be null; list-valued ones are at
          // least empty lists.
          _map.put(_tmpKey_2, new DatabaseMessageWithRelated(_tmpMessage,_tmpAttachment,_tmpOptionItems,_tmpChoicesOptionItems,_tmpCarousel,_tmpRichLink,_tmpWebView,_tmpFormInputs,_tmpFormResponse));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Like loadMessagesInto, but matches messages whose inReplyToMessageId is one of the keys and
  // stores each under that inReplyToMessageId. When several messages reply to the same key, the
  // last row read replaces the earlier ones, so one reply per key is kept.
  private void loadMessagesByReplyToInto(final ArrayMap<String, DatabaseMessageWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadMessagesByReplyToInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same columns as loadMessagesInto; only the WHERE column differs, so the two column lists
    // change together.
    _stringBuilder.append("SELECT `entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier` FROM `DatabaseMessage` WHERE `inReplyToMessageId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is inReplyToMessageId, while the child maps below are still keyed by each
      // reply's own entryId in column 0.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "inReplyToMessageId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, DatabaseAttachment> _collectionAttachment = new ArrayMap<String, DatabaseAttachment>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptionItems = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionChoicesOptionItems = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      final ArrayMap<String, DatabaseCarouselWithRelated> _collectionCarousel = new ArrayMap<String, DatabaseCarouselWithRelated>();
      final ArrayMap<String, DatabaseRichLink> _collectionRichLink = new ArrayMap<String, DatabaseRichLink>();
      final ArrayMap<String, DatabaseWebView> _collectionWebView = new ArrayMap<String, DatabaseWebView>();
      final ArrayMap<String, DatabaseFormInputsWithRelated> _collectionFormInputs = new ArrayMap<String, DatabaseFormInputsWithRelated>();
      final ArrayMap<String, DatabaseFormResponseWithRelated> _collectionFormResponse = new ArrayMap<String, DatabaseFormResponseWithRelated>();
      while(_cursor.moveToNext()) {
        // Relations of the reply message are keyed by its own entryId, not by the key it replies
        // to.
        _collectionAttachment.put(_cursor.getString(0), null);
        final String _tmpKey = _cursor.getString(0);
        if (!_collectionOptionItems.containsKey(_tmpKey)) {
          _collectionOptionItems.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
        final String _tmpKey_1 = _cursor.getString(0);
        if (!_collectionChoicesOptionItems.containsKey(_tmpKey_1)) {
          _collectionChoicesOptionItems.put(_tmpKey_1, new ArrayList<DatabaseOptionItem>());
        }
        _collectionCarousel.put(_cursor.getString(0), null);
        _collectionRichLink.put(_cursor.getString(0), null);
        _collectionWebView.put(_cursor.getString(0), null);
        _collectionFormInputs.put(_cursor.getString(0), null);
        _collectionFormResponse.put(_cursor.getString(0), null);
      }
      _cursor.moveToPosition(-1);
      loadAttachments(_collectionAttachment);
      loadOptionItems(_collectionOptionItems);
      loadChoicesOptionItems(_collectionChoicesOptionItems);
      loadCarousels(_collectionCarousel);
      loadRichLinks(_collectionRichLink);
      loadWebViews(_collectionWebView);
      loadFormInputs(_collectionFormInputs);
      loadFormResponses(_collectionFormResponse);
      while(_cursor.moveToNext()) {
        final String _tmpKey_2;
        // inReplyToMessageId can be NULL, so the key is read with a null check. IN never matches
        // NULL, so such rows do not appear here in practice.
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(_itemKeyIndex);
        }
        // Only requested, non-null keys are written.
        if (_tmpKey_2 != null && _map.containsKey(_tmpKey_2)) {
          final String _tmpEntryId = _cursor.getString(0);
          final Message.ConversationEntryMessageType _tmpMessageType = toMessageType(_cursor.getString(1));
          final MessageFormat.FormatType _tmpFormatType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final String _tmpText = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpInReplyToMessageId = _cursor.isNull(4) ? null : _cursor.getString(4);
          final MessageReason _tmpMessageReason = _cursor.isNull(5) ? null : toMessageReason(_cursor.getString(5));
          final String _tmpIdentifier = _cursor.getString(6);
          final DatabaseMessage _tmpMessage = new DatabaseMessage(_tmpEntryId,_tmpMessageType,_tmpFormatType,_tmpText,_tmpInReplyToMessageId,_tmpMessageReason,_tmpIdentifier);
          final DatabaseAttachment _tmpAttachment = _collectionAttachment.get(_cursor.getString(0));
          final ArrayList<DatabaseOptionItem> _tmpOptionItems = _collectionOptionItems.get(_cursor.getString(0));
          final ArrayList<DatabaseOptionItem> _tmpChoicesOptionItems = _collectionChoicesOptionItems.get(_cursor.getString(0));
          final DatabaseCarouselWithRelated _tmpCarousel = _collectionCarousel.get(_cursor.getString(0));
          final DatabaseRichLink _tmpRichLink = _collectionRichLink.get(_cursor.getString(0));
          final DatabaseWebView _tmpWebView = _collectionWebView.get(_cursor.getString(0));
          final DatabaseFormInputsWithRelated _tmpFormInputs = _collectionFormInputs.get(_cursor.getString(0));
          final DatabaseFormResponseWithRelated _tmpFormResponse = _collectionFormResponse.get(_cursor.getString(0));
          _map.put(_tmpKey_2, new DatabaseMessageWithRelated(_tmpMessage,_tmpAttachment,_tmpOptionItems,_tmpChoicesOptionItems,_tmpCarousel,_tmpRichLink,_tmpWebView,_tmpFormInputs,_tmpFormResponse));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseOptionItem rows to the list for their parentId. It serves message option items
  // and participant menus, both keyed by an entryId string.
  private void loadOptionItems(final ArrayMap<String, ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadOptionItems(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId` FROM `DatabaseOptionItem` WHERE `parentId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is parentId, position 5 in the SELECT.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpOptionId = _cursor.getString(0);
          final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
          // type goes through FormatTypeConverter. sortId is read as a plain int, and no sorting
          // happens here.
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final int _tmpSortId = _cursor.getInt(3);
          final String _tmpOptionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpParentId = _cursor.getString(5);
          _tmpRelation.add(new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpParentId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads option items linked to an entry through the DatabaseChoicesResponse junction, joined on
  // optionId, and appends them to the list for the junction's entryId.
  private void loadChoicesOptionItems(final ArrayMap<String, ArrayList<DatabaseOptionItem>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadChoicesOptionItems(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`entryId` FROM `DatabaseChoicesResponse` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`entryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // There is no key-column lookup here; the junction's entryId is always column 6 of this fixed
    // SELECT, so it is read by position.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // A row whose junction entryId has no list in the map is skipped.
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getString(6));
        if (_tmpRelation != null) {
          final String _tmpOptionId = _cursor.getString(0);
          final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final int _tmpSortId = _cursor.getInt(3);
          final String _tmpOptionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpParentId = _cursor.getString(5);
          _tmpRelation.add(new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpParentId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads option items for items-with-interactions through the
  // DatabaseItemWithInteractionsCrossRef junction, joined on parentId, and appends them to the
  // list keyed by the junction's numeric itemId.
  private void loadItemOptionItems(final LongSparseArray<ArrayList<DatabaseOptionItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadItemOptionItems(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`itemId` FROM `DatabaseItemWithInteractionsCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`itemId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // Column 6 is the junction's itemId. get returns null for an id that was not requested,
        // and that row is skipped.
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getLong(6));
        if (_tmpRelation != null) {
          final String _tmpOptionId = _cursor.getString(0);
          final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final int _tmpSortId = _cursor.getInt(3);
          final String _tmpOptionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpParentId = _cursor.getString(5);
          _tmpRelation.add(new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpParentId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads option items for select inputs through DatabaseFormOptionItemCrossRef, joined on
  // parentId, and groups them by the junction's numeric parentSectionId.
  private void loadFormOptionItemsBySection(final LongSparseArray<ArrayList<DatabaseOptionItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadFormOptionItemsBySection(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // A junction row joins every DatabaseOptionItem with the same parentId, so one link can add
    // several option rows to a section's list.
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`parentSectionId` FROM `DatabaseFormOptionItemCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`parentId` = `DatabaseOptionItem`.`parentId`) WHERE _junction.`parentSectionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getLong(6));
        if (_tmpRelation != null) {
          final String _tmpOptionId = _cursor.getString(0);
          final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final int _tmpSortId = _cursor.getInt(3);
          final String _tmpOptionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpParentId = _cursor.getString(5);
          _tmpRelation.add(new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpParentId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads the options chosen for input values through DatabaseFormOptionItemSelectionCrossRef,
  // joined on optionId. It groups them by the junction's numeric id, matched against the value ids
  // the caller passes in.
  private void loadFormOptionItemSelections(final LongSparseArray<ArrayList<DatabaseOptionItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        loadFormOptionItemSelections(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseOptionItem`.`optionId` AS `optionId`,`DatabaseOptionItem`.`title` AS `title`,`DatabaseOptionItem`.`type` AS `type`,`DatabaseOptionItem`.`sortId` AS `sortId`,`DatabaseOptionItem`.`optionValue` AS `optionValue`,`DatabaseOptionItem`.`parentId` AS `parentId`,_junction.`id` FROM `DatabaseFormOptionItemSelectionCrossRef` AS _junction INNER JOIN `DatabaseOptionItem` ON (_junction.`optionId` = `DatabaseOptionItem`.`optionId`) WHERE _junction.`id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseOptionItem> _tmpRelation = _map.get(_cursor.getLong(6));
        if (_tmpRelation != null) {
          final String _tmpOptionId = _cursor.getString(0);
          final String _tmpTitle = _cursor.isNull(1) ? null : _cursor.getString(1);
          final MessageFormat.FormatType _tmpType = FormatTypeConverter.toFormatType(_cursor.getString(2));
          final int _tmpSortId = _cursor.getInt(3);
          final String _tmpOptionValue = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpParentId = _cursor.getString(5);
          _tmpRelation.add(new DatabaseOptionItem(_tmpOptionId,_tmpTitle,_tmpType,_tmpSortId,_tmpOptionValue,_tmpParentId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseParticipant through the
  // DatabaseConversationEntryParticipantCrossRef junction, joined on subject. If an entry links to
  // several participants, each row replaces the previous one and the last one read is kept.
  private void loadParticipantsInto(final ArrayMap<String, DatabaseParticipant> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadParticipantsInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`entryId` FROM `DatabaseConversationEntryParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`entryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // Column 6 is the junction's entryId, which is the map key.
        final String _tmpKey = _cursor.getString(6);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpSubject = _cursor.getString(0);
          // isLocal is stored as an integer, and any non-zero value reads as true; app, role and
          // context are nullable.
          final boolean _tmpIsLocal = _cursor.getInt(1) != 0;
          final String _tmpApp = _cursor.isNull(2) ? null : _cursor.getString(2);
          final String _tmpRole = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpContext = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpDisplayName = _cursor.getString(5);
          _map.put(_tmpKey, new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same participant columns as loadParticipantsInto, but reached through
  // DatabaseEntriesParticipantCrossRef and keyed by the numeric unitId of a participant-change
  // record.
  private void loadEntriesParticipants(final LongSparseArray<DatabaseParticipant> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        loadEntriesParticipants(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `DatabaseParticipant`.`subject` AS `subject`,`DatabaseParticipant`.`isLocal` AS `isLocal`,`DatabaseParticipant`.`app` AS `app`,`DatabaseParticipant`.`role` AS `role`,`DatabaseParticipant`.`context` AS `context`,`DatabaseParticipant`.`displayName` AS `displayName`,_junction.`unitId` FROM `DatabaseEntriesParticipantCrossRef` AS _junction INNER JOIN `DatabaseParticipant` ON (_junction.`subject` = `DatabaseParticipant`.`subject`) WHERE _junction.`unitId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      while(_cursor.moveToNext()) {
        // Column 6 is the junction's unitId; only ids the caller asked for are stored.
        final long _tmpKey = _cursor.getLong(6);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpSubject = _cursor.getString(0);
          final boolean _tmpIsLocal = _cursor.getInt(1) != 0;
          final String _tmpApp = _cursor.isNull(2) ? null : _cursor.getString(2);
          final String _tmpRole = _cursor.isNull(3) ? null : _cursor.getString(3);
          final String _tmpContext = _cursor.isNull(4) ? null : _cursor.getString(4);
          final String _tmpDisplayName = _cursor.getString(5);
          _map.put(_tmpKey, new DatabaseParticipant(_tmpSubject,_tmpIsLocal,_tmpApp,_tmpRole,_tmpContext,_tmpDisplayName));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Builds one DatabaseParticipantMenuWithRelated per entryId, with its option items loaded from
  // DatabaseOptionItem where parentId equals that entryId.
  private void loadParticipantMenus(final ArrayMap<String, DatabaseParticipantMenuWithRelated> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadParticipantMenus(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `entryId` FROM `DatabaseParticipantMenu` WHERE `entryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final ArrayMap<String, ArrayList<DatabaseOptionItem>> _collectionOptions = new ArrayMap<String, ArrayList<DatabaseOptionItem>>();
      while(_cursor.moveToNext()) {
        // entryId is the only selected column and keys the option lists.
        final String _tmpKey = _cursor.getString(0);
        if (!_collectionOptions.containsKey(_tmpKey)) {
          _collectionOptions.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
      }
      _cursor.moveToPosition(-1);
      // This shares loadOptionItems with messages, so menu options and message options come from
      // the same table and are told apart only by parentId.
      loadOptionItems(_collectionOptions);
      while(_cursor.moveToNext()) {
        final String _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final String _tmpEntryId = _cursor.getString(0);
          final DatabaseParticipantMenu _tmpMenu = new DatabaseParticipantMenu(_tmpEntryId);
          // A menu with no option rows still gets the empty list created above.
          final ArrayList<DatabaseOptionItem> _tmpOptions = _collectionOptions.get(_cursor.getString(0));
          _map.put(_tmpKey_1, new DatabaseParticipantMenuWithRelated(_tmpMenu,_tmpOptions));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseRecordResult rows to the list for their parentEntryId.
  private void loadRecordResults(final ArrayMap<String, ArrayList<DatabaseRecordResult>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadRecordResults(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage` FROM `DatabaseRecordResult` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseRecordResult> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final String _tmpRecordReferenceId = _cursor.getString(1);
          // isCreated reads any non-zero integer as true; resultMessage is nullable.
          final boolean _tmpIsCreated = _cursor.getInt(2) != 0;
          final String _tmpResultMessage = _cursor.isNull(3) ? null : _cursor.getString(3);
          _tmpRelation.add(new DatabaseRecordResult(_tmpParentEntryId,_tmpRecordReferenceId,_tmpIsCreated,_tmpResultMessage));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseRichLink from rows whose parentEntryId is a key; later rows for
  // the same parent overwrite earlier ones.
  private void loadRichLinks(final ArrayMap<String, DatabaseRichLink> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadRichLinks(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // parentEntryId is the last of eight columns, at position 7; the key column is still found by
    // name below.
    _stringBuilder.append("SELECT `imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId` FROM `DatabaseRichLink` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpImageId = _cursor.getString(0);
          final String _tmpTitle = _cursor.getString(1);
          final String _tmpUrl = _cursor.getString(2);
          final String _tmpAssetUrl = _cursor.getString(3);
          final String _tmpMimeType = _cursor.getString(4);
          // description is the only column checked for NULL before reading.
          final String _tmpDescription = _cursor.isNull(5) ? null : _cursor.getString(5);
          final String _tmpName = _cursor.getString(6);
          final String _tmpParentEntryId = _cursor.getString(7);
          _map.put(_tmpKey, new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseRoutingResult from rows whose parentEntryId is a key. failureType
  // and routingType are stored as constant names and must match the switch methods.
  private void loadRoutingResultsInto(final ArrayMap<String, DatabaseRoutingResult> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadRoutingResultsInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds` FROM `DatabaseRoutingResult` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId = _cursor.getString(0);
          final String _tmpRecordId = _cursor.getString(1);
          final RoutingFailureType _tmpFailureType = toRoutingFailureType(_cursor.getString(2));
          final RoutingType _tmpRoutingType = toRoutingType(_cursor.getString(3));
          final String _tmpFailureReason = _cursor.getString(4);
          final String _tmpParentEntryId = _cursor.getString(5);
          final EstimatedWaitTime _tmpEwt;
          // The wait-time pair is flattened into two columns. Both NULL gives no
          // EstimatedWaitTime; otherwise one is built from whichever parts are set, so
          // isEWTRequested 1 with NULL seconds gives requested true and seconds null.
          if (_cursor.isNull(6) && _cursor.isNull(7)) {
            _tmpEwt = null;
          } else {
            final Integer _tmp;
            if (_cursor.isNull(6)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(6);
            }
            // NULL gives null, 0 gives false, and any other integer gives true.
            final Boolean _tmpIsEWTRequested = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
            final Integer _tmpEstimatedWaitTimeInSeconds = _cursor.isNull(7) ? null : Integer.valueOf(_cursor.getInt(7));
            _tmpEwt = new EstimatedWaitTime(_tmpIsEWTRequested,_tmpEstimatedWaitTimeInSeconds);
          }
          // The constructor takes the wait time before parentEntryId, which is not the SELECT
          // order.
          _map.put(_tmpKey, new DatabaseRoutingResult(_tmpId,_tmpRecordId,_tmpFailureType,_tmpRoutingType,_tmpFailureReason,_tmpEwt,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseRoutingWorkResult from rows whose parentEntryId is a key;
  // workType must be Assigned, Accepted, Declined or Closed.
  private void loadRoutingWorkResultsInto(final ArrayMap<String, DatabaseRoutingWorkResult> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadRoutingWorkResultsInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`workType`,`parentEntryId` FROM `DatabaseRoutingWorkResult` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId = _cursor.getString(0);
          final RoutingWorkType _tmpWorkType = toRoutingWorkType(_cursor.getString(1));
          final String _tmpParentEntryId = _cursor.getString(2);
          _map.put(_tmpKey, new DatabaseRoutingWorkResult(_tmpId,_tmpWorkType,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills section id to one select input with its options. The options come through
  // loadFormOptionItemsBySection, keyed by the same section id.
  private void loadSelectInputs(final LongSparseArray<DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        loadSelectInputs(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType` FROM `DatabaseSelectInput` WHERE `parentSectionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentSectionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<ArrayList<DatabaseOptionItem>> _collectionOptions = new LongSparseArray<ArrayList<DatabaseOptionItem>>();
      while(_cursor.moveToNext()) {
        // Column 0 is parentSectionId, which keys the option lists.
        final long _tmpKey = _cursor.getLong(0);
        if (!_collectionOptions.containsKey(_tmpKey)) {
          _collectionOptions.put(_tmpKey, new ArrayList<DatabaseOptionItem>());
        }
      }
      _cursor.moveToPosition(-1);
      loadFormOptionItemsBySection(_collectionOptions);
      while(_cursor.moveToNext()) {
        final long _tmpKey_1 = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey_1)) {
          final long _tmpParentSectionId = _cursor.getLong(0);
          final String _tmpId = _cursor.getString(1);
          final String _tmpLabel = _cursor.getString(2);
          final String _tmpHintText = _cursor.isNull(3) ? null : _cursor.getString(3);
          final Integer _tmp;
          if (_cursor.isNull(4)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(4);
          }
          final Boolean _tmpRequired = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
          // multipleSelection is read without a NULL check, and any non-zero value counts as true;
          // selectedOptionIndex may be NULL.
          final boolean _tmpMultipleSelection = _cursor.getInt(5) != 0;
          final Integer _tmpSelectedOptionIndex = _cursor.isNull(6) ? null : Integer.valueOf(_cursor.getInt(6));
          final Input.InputType _tmpInputType = toInputType(_cursor.getString(7));
          final DatabaseInput.DatabaseSelectInput _tmpInput = new DatabaseInput.DatabaseSelectInput(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpMultipleSelection,_tmpSelectedOptionIndex,_tmpInputType);
          // The options list is the one created for this row's parentSectionId in the first pass,
          // possibly empty.
          final ArrayList<DatabaseOptionItem> _tmpOptions = _collectionOptions.get(_cursor.getLong(0));
          _map.put(_tmpKey_1, new DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated(_tmpInput,_tmpOptions));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseSingleInputSection rows to their parentEntryId list. Each section carries the
  // select, date-picker and text input whose parentSectionId equals the section's id, and any of
  // the three may be null.
  private void loadSingleInputSections(final ArrayMap<String, ArrayList<DatabaseSingleInputSectionWithRelated>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadSingleInputSections(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id` FROM `DatabaseSingleInputSection` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final LongSparseArray<DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated> _collectionSelect = new LongSparseArray<DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated>();
      final LongSparseArray<DatabaseInput.DatabaseDatePickerInput> _collectionDatePicker = new LongSparseArray<DatabaseInput.DatabaseDatePickerInput>();
      final LongSparseArray<DatabaseInput.DatabaseTextInput> _collectionText = new LongSparseArray<DatabaseInput.DatabaseTextInput>();
      while(_cursor.moveToNext()) {
        // Column 4 is the section's numeric id. It keys all three input maps, each starting with
        // null values.
        _collectionSelect.put(_cursor.getLong(4), null);
        _collectionDatePicker.put(_cursor.getLong(4), null);
        _collectionText.put(_cursor.getLong(4), null);
      }
      _cursor.moveToPosition(-1);
      // The three input tables are queried separately, and each section reads its select,
      // date-picker and text input from its own map.
      loadSelectInputs(_collectionSelect);
      loadDatePickerInputs(_collectionDatePicker);
      loadTextInputs(_collectionText);
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseSingleInputSectionWithRelated> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final String _tmpParentEntryId = _cursor.getString(0);
          final String _tmpNextSectionInputId = _cursor.isNull(1) ? null : _cursor.getString(1);
          final Integer _tmp;
          if (_cursor.isNull(2)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(2);
          }
          // submitForm is three-state like required: NULL gives null, 0 gives false, and any other
          // value gives true.
          final Boolean _tmpSubmitForm = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
          // sectionType has a single accepted name, SingleInputSection; anything else throws.
          final InputSection.SectionType _tmpSectionType = toSectionType(_cursor.getString(3));
          final long _tmpId = _cursor.getLong(4);
          final DatabaseSingleInputSection _tmpSection = new DatabaseSingleInputSection(_tmpParentEntryId,_tmpNextSectionInputId,_tmpSubmitForm,_tmpSectionType,_tmpId);
          final DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated _tmpSelect = _collectionSelect.get(_cursor.getLong(4));
          final DatabaseInput.DatabaseDatePickerInput _tmpDatePicker = _collectionDatePicker.get(_cursor.getLong(4));
          final DatabaseInput.DatabaseTextInput _tmpText = _collectionText.get(_cursor.getLong(4));
          _tmpRelation.add(new DatabaseSingleInputSectionWithRelated(_tmpSection,_tmpSelect,_tmpDatePicker,_tmpText));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends DatabaseStreamingToken rows to the list keyed by their targetMessageIdentifier, which
  // the readers match to the entry's identifier.
  private void loadStreamingTokensInto(final ArrayMap<String, ArrayList<DatabaseStreamingToken>> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (_tmpMap) -> {
        loadStreamingTokensInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // No ORDER BY: tokens are appended in the order SQLite returns them, each carrying its own
    // sequenceNumber.
    _stringBuilder.append("SELECT `tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`text`,`valid`,`reason` FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "targetMessageIdentifier");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<DatabaseStreamingToken> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final StreamingTokenType _tmpTokenType = toStreamingTokenType(_cursor.getString(0));
          final int _tmpSequenceNumber = _cursor.getInt(1);
          final long _tmpTimestamp = _cursor.getLong(2);
          final String _tmpTargetMessageIdentifier = _cursor.getString(3);
          final String _tmpText = _cursor.isNull(4) ? null : _cursor.getString(4);
          final StreamingTokenValidationResult _tmpValidationResult;
          // valid and reason form the optional validation result. Both NULL gives none; otherwise
          // a result is built with valid read as non-zero true and reason possibly null.
          if (_cursor.isNull(5) && _cursor.isNull(6)) {
            _tmpValidationResult = null;
          } else {
            final boolean _tmpValid = _cursor.getInt(5) != 0;
            final String _tmpReason = _cursor.isNull(6) ? null : _cursor.getString(6);
            _tmpValidationResult = new StreamingTokenValidationResult(_tmpValid,_tmpReason);
          }
          _tmpRelation.add(new DatabaseStreamingToken(_tmpTokenType,_tmpSequenceNumber,_tmpTimestamp,_tmpTargetMessageIdentifier,_tmpText,_tmpValidationResult));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills section id to one DatabaseTextInput from rows whose parentSectionId is a key; later rows
  // for the same section overwrite earlier ones.
  private void loadTextInputs(final LongSparseArray<DatabaseInput.DatabaseTextInput> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        loadTextInputs(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `parentSectionId`,`id`,`label`,`hintText`,`required`,`textInputType`,`placeholder`,`prefixText`,`maximumCharacterCount`,`textContentType`,`keyboardType`,`inputType` FROM `DatabaseTextInput` WHERE `parentSectionId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      _stmt.bindLong(_argIndex, _map.keyAt(i));
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentSectionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final long _tmpParentSectionId = _cursor.getLong(0);
          final String _tmpId = _cursor.getString(1);
          final String _tmpLabel = _cursor.getString(2);
          final String _tmpHintText = _cursor.isNull(3) ? null : _cursor.getString(3);
          final Integer _tmp;
          if (_cursor.isNull(4)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(4);
          }
          final Boolean _tmpRequired = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
          // The enum columns textInputType, textContentType and keyboardType are nullable and
          // converted only when set; inputType has no NULL check.
          final Input.TextInput.TextInputType _tmpTextInputType = _cursor.isNull(5) ? null : toTextInputType(_cursor.getString(5));
          final String _tmpPlaceholder = _cursor.isNull(6) ? null : _cursor.getString(6);
          final String _tmpPrefixText = _cursor.isNull(7) ? null : _cursor.getString(7);
          // maximumCharacterCount is boxed so that NULL stays distinct from 0.
          final Integer _tmpMaximumCharacterCount = _cursor.isNull(8) ? null : Integer.valueOf(_cursor.getInt(8));
          final Input.TextInput.TextContentType _tmpTextContentType = _cursor.isNull(9) ? null : toTextContentType(_cursor.getString(9));
          final Input.TextInput.TextKeyboardType _tmpKeyboardType = _cursor.isNull(10) ? null : toTextKeyboardType(_cursor.getString(10));
          final Input.InputType _tmpInputType = toInputType(_cursor.getString(11));
          _map.put(_tmpKey, new DatabaseInput.DatabaseTextInput(_tmpParentSectionId,_tmpId,_tmpLabel,_tmpHintText,_tmpRequired,_tmpTextInputType,_tmpPlaceholder,_tmpPrefixText,_tmpMaximumCharacterCount,_tmpTextContentType,_tmpKeyboardType,_tmpInputType));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseUnknownEntry from rows whose parentEntryId is a key; keys without
  // a row stay null.
  private void loadUnknownEntriesInto(final ArrayMap<String, DatabaseUnknownEntry> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadUnknownEntriesInto(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`parentEntryId` FROM `DatabaseUnknownEntry` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId = _cursor.getString(0);
          final String _tmpParentEntryId = _cursor.getString(1);
          _map.put(_tmpKey, new DatabaseUnknownEntry(_tmpId,_tmpParentEntryId));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills entryId to one DatabaseWebView from rows whose parentEntryId is a key; later rows for
  // the same parent overwrite earlier ones.
  private void loadWebViews(final ArrayMap<String, DatabaseWebView> _map) {
    final Set<String> _keySet = _map.keySet();
    if (_keySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        loadWebViews(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl` FROM `DatabaseWebView` WHERE `parentEntryId` IN (");
    final int _inputSize = _keySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : _keySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "parentEntryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final String _tmpId = _cursor.getString(0);
          final String _tmpTitle = _cursor.getString(1);
          // url and formattedUrl pass through UrlConverter.parse, with null for a NULL column;
          // queryParams and pathParams go to MapConverter.fromJson without a NULL check.
          final Uri _tmpUrl = UrlConverter.parse(_cursor.isNull(2) ? null : _cursor.getString(2));
          final Map _tmpQueryParams = MapConverter.fromJson(_cursor.getString(3));
          final Map _tmpPathParams = MapConverter.fromJson(_cursor.getString(4));
          final String _tmpParentEntryId = _cursor.getString(5);
          final Uri _tmpFormattedUrl = UrlConverter.parse(_cursor.isNull(6) ? null : _cursor.getString(6));
          _map.put(_tmpKey, new DatabaseWebView(_tmpId,_tmpTitle,_tmpUrl,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUrl));
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Turns the entry type into the text stored in entryType, and each name must match a case in
  // toConversationEntryType. Switching on a null value throws NullPointerException; a constant
  // with no case here reaches the default and throws IllegalArgumentException.
  private String entryTypeToString(final ConversationEntryType _value) {
    switch (_value) {
      case Message:
        return "Message";
      case ParticipantChanged:
        return "ParticipantChanged";
      case TypingIndicator:
        return "TypingIndicator";
      case TypingStartedIndicator:
        return "TypingStartedIndicator";
      case TypingStoppedIndicator:
        return "TypingStoppedIndicator";
      case ProgressIndicator:
        return "ProgressIndicator";
      case DeliveryAcknowledgement:
        return "DeliveryAcknowledgement";
      case ReadAcknowledgement:
        return "ReadAcknowledgement";
      case RoutingResult:
        return "RoutingResult";
      case RoutingWorkResult:
        return "RoutingWorkResult";
      case StreamingToken:
        return "StreamingToken";
      case UnknownEntry:
        return "UnknownEntry";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of entryTypeToString. Matching is exact and case-sensitive, so "message" throws. A
  // null string also throws, since switching on a null String raises NullPointerException.
  private ConversationEntryType toConversationEntryType(final String _value) {
    final ConversationEntryType _result;
    switch (_value) {
      case "Message": {
        _result = ConversationEntryType.Message;
        break;
      }
      case "ParticipantChanged": {
        _result = ConversationEntryType.ParticipantChanged;
        break;
      }
      case "TypingIndicator": {
        _result = ConversationEntryType.TypingIndicator;
        break;
      }
      case "TypingStartedIndicator": {
        _result = ConversationEntryType.TypingStartedIndicator;
        break;
      }
      case "TypingStoppedIndicator": {
        _result = ConversationEntryType.TypingStoppedIndicator;
        break;
      }
      case "ProgressIndicator": {
        _result = ConversationEntryType.ProgressIndicator;
        break;
      }
      case "DeliveryAcknowledgement": {
        _result = ConversationEntryType.DeliveryAcknowledgement;
        break;
      }
      case "ReadAcknowledgement": {
        _result = ConversationEntryType.ReadAcknowledgement;
        break;
      }
      case "RoutingResult": {
        _result = ConversationEntryType.RoutingResult;
        break;
      }
      case "RoutingWorkResult": {
        _result = ConversationEntryType.RoutingWorkResult;
        break;
      }
      case "StreamingToken": {
        _result = ConversationEntryType.StreamingToken;
        break;
      }
      case "UnknownEntry": {
        _result = ConversationEntryType.UnknownEntry;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps messageType text to the message-type enum. Six names are accepted, and any other throws,
  // failing the whole read.
  private Message.ConversationEntryMessageType toMessageType(final String _value) {
    final Message.ConversationEntryMessageType _result;
    switch (_value) {
      case "StaticContentMessage": {
        _result = Message.ConversationEntryMessageType.StaticContentMessage;
        break;
      }
      case "StreamingToken": {
        _result = Message.ConversationEntryMessageType.StreamingToken;
        break;
      }
      case "ChoicesMessage": {
        _result = Message.ConversationEntryMessageType.ChoicesMessage;
        break;
      }
      case "ChoicesResponseMessage": {
        _result = Message.ConversationEntryMessageType.ChoicesResponseMessage;
        break;
      }
      case "FormMessage": {
        _result = Message.ConversationEntryMessageType.FormMessage;
        break;
      }
      case "FormResponseMessage": {
        _result = Message.ConversationEntryMessageType.FormResponseMessage;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Called only for non-NULL messageReason text; three names are accepted.
  private MessageReason toMessageReason(final String _value) {
    final MessageReason _result;
    switch (_value) {
      case "Unknown": {
        _result = MessageReason.Unknown;
        break;
      }
      case "Consent": {
        _result = MessageReason.Consent;
        break;
      }
      case "AutomatedResponse": {
        _result = MessageReason.AutomatedResponse;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps inputValueType; only SingleInputValue and SelectedOptionsInputValue are accepted.
  private InputValue.InputValueType toInputValueType(final String _value) {
    final InputValue.InputValueType _result;
    switch (_value) {
      case "SingleInputValue": {
        _result = InputValue.InputValueType.SingleInputValue;
        break;
      }
      case "SelectedOptionsInputValue": {
        _result = InputValue.InputValueType.SelectedOptionsInputValue;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Called only when valueType is non-NULL; six value-type names are accepted.
  private Value.ValueType toValueType(final String _value) {
    final Value.ValueType _result;
    switch (_value) {
      case "TextValue": {
        _result = Value.ValueType.TextValue;
        break;
      }
      case "IntegerValue": {
        _result = Value.ValueType.IntegerValue;
        break;
      }
      case "DoubleValue": {
        _result = Value.ValueType.DoubleValue;
        break;
      }
      case "DateValue": {
        _result = Value.ValueType.DateValue;
        break;
      }
      case "DateTimeValue": {
        _result = Value.ValueType.DateTimeValue;
        break;
      }
      case "UrlValue": {
        _result = Value.ValueType.UrlValue;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Called only for a non-NULL textInputType; it accepts Singleline and Multiline with exactly
  // that casing.
  private Input.TextInput.TextInputType toTextInputType(final String _value) {
    final Input.TextInput.TextInputType _result;
    switch (_value) {
      case "Singleline": {
        _result = Input.TextInput.TextInputType.Singleline;
        break;
      }
      case "Multiline": {
        _result = Input.TextInput.TextInputType.Multiline;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Called only for a non-NULL keyboardType; eleven names are accepted.
  private Input.TextInput.TextKeyboardType toTextKeyboardType(final String _value) {
    final Input.TextInput.TextKeyboardType _result;
    switch (_value) {
      case "Default": {
        _result = Input.TextInput.TextKeyboardType.Default;
        break;
      }
      case "NumbersAndPunctuation": {
        _result = Input.TextInput.TextKeyboardType.NumbersAndPunctuation;
        break;
      }
      case "URL": {
        _result = Input.TextInput.TextKeyboardType.URL;
        break;
      }
      case "NumberPad": {
        _result = Input.TextInput.TextKeyboardType.NumberPad;
        break;
      }
      case "PhonePad": {
        _result = Input.TextInput.TextKeyboardType.PhonePad;
        break;
      }
      case "NamePhonePad": {
        _result = Input.TextInput.TextKeyboardType.NamePhonePad;
        break;
      }
      case "EmailAddress": {
        _result = Input.TextInput.TextKeyboardType.EmailAddress;
        break;
      }
      case "DecimalPad": {
        _result = Input.TextInput.TextKeyboardType.DecimalPad;
        break;
      }
      case "Twitter": {
        _result = Input.TextInput.TextKeyboardType.Twitter;
        break;
      }
      case "WebSearch": {
        _result = Input.TextInput.TextKeyboardType.WebSearch;
        break;
      }
      case "AsciiCapable": {
        _result = Input.TextInput.TextKeyboardType.AsciiCapable;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Called only for a non-NULL textContentType. EmailAddress and URL also appear in the keyboard
  // switch, but each name maps only within its own enum here.
  private Input.TextInput.TextContentType toTextContentType(final String _value) {
    final Input.TextInput.TextContentType _result;
    switch (_value) {
      case "Name": {
        _result = Input.TextInput.TextContentType.Name;
        break;
      }
      case "NamePrefix": {
        _result = Input.TextInput.TextContentType.NamePrefix;
        break;
      }
      case "GivenName": {
        _result = Input.TextInput.TextContentType.GivenName;
        break;
      }
      case "MiddleName": {
        _result = Input.TextInput.TextContentType.MiddleName;
        break;
      }
      case "FamilyName": {
        _result = Input.TextInput.TextContentType.FamilyName;
        break;
      }
      case "NameSuffix": {
        _result = Input.TextInput.TextContentType.NameSuffix;
        break;
      }
      case "Nickname": {
        _result = Input.TextInput.TextContentType.Nickname;
        break;
      }
      case "JobTitle": {
        _result = Input.TextInput.TextContentType.JobTitle;
        break;
      }
      case "OrganizationName": {
        _result = Input.TextInput.TextContentType.OrganizationName;
        break;
      }
      case "Location": {
        _result = Input.TextInput.TextContentType.Location;
        break;
      }
      case "FullStreetAddress": {
        _result = Input.TextInput.TextContentType.FullStreetAddress;
        break;
      }
      case "StreetAddressLine1": {
        _result = Input.TextInput.TextContentType.StreetAddressLine1;
        break;
      }
      case "StreetAddressLine2": {
        _result = Input.TextInput.TextContentType.StreetAddressLine2;
        break;
      }
      case "AddressCity": {
        _result = Input.TextInput.TextContentType.AddressCity;
        break;
      }
      case "AddressState": {
        _result = Input.TextInput.TextContentType.AddressState;
        break;
      }
      case "AddressCityAndState": {
        _result = Input.TextInput.TextContentType.AddressCityAndState;
        break;
      }
      case "Sublocality": {
        _result = Input.TextInput.TextContentType.Sublocality;
        break;
      }
      case "CountryName": {
        _result = Input.TextInput.TextContentType.CountryName;
        break;
      }
      case "PostalCode": {
        _result = Input.TextInput.TextContentType.PostalCode;
        break;
      }
      case "TelephoneNumber": {
        _result = Input.TextInput.TextContentType.TelephoneNumber;
        break;
      }
      case "EmailAddress": {
        _result = Input.TextInput.TextContentType.EmailAddress;
        break;
      }
      case "URL": {
        _result = Input.TextInput.TextContentType.URL;
        break;
      }
      case "CreditCardNumber": {
        _result = Input.TextInput.TextContentType.CreditCardNumber;
        break;
      }
      case "Username": {
        _result = Input.TextInput.TextContentType.Username;
        break;
      }
      case "Password": {
        _result = Input.TextInput.TextContentType.Password;
        break;
      }
      case "NewPassword": {
        _result = Input.TextInput.TextContentType.NewPassword;
        break;
      }
      case "OneTimeCode": {
        _result = Input.TextInput.TextContentType.OneTimeCode;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps the inputType column of the three input tables; four names are accepted, and any other
  // throws.
  private Input.InputType toInputType(final String _value) {
    final Input.InputType _result;
    switch (_value) {
      case "TextInput": {
        _result = Input.InputType.TextInput;
        break;
      }
      case "SelectInput": {
        _result = Input.InputType.SelectInput;
        break;
      }
      case "OptionPickerInput": {
        _result = Input.InputType.OptionPickerInput;
        break;
      }
      case "DatePickerInput": {
        _result = Input.InputType.DatePickerInput;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Accepts the single section-type name; any other section type throws.
  private InputSection.SectionType toSectionType(final String _value) {
    final InputSection.SectionType _result;
    switch (_value) {
      case "SingleInputSection": {
        _result = InputSection.SectionType.SingleInputSection;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps routingType; only Initial and Transfer are accepted.
  private RoutingType toRoutingType(final String _value) {
    final RoutingType _result;
    switch (_value) {
      case "Initial": {
        _result = RoutingType.Initial;
        break;
      }
      case "Transfer": {
        _result = RoutingType.Transfer;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps tokenType; only MessageStreamingToken and StreamingTokenValidation are accepted.
  private StreamingTokenType toStreamingTokenType(final String _value) {
    final StreamingTokenType _result;
    switch (_value) {
      case "MessageStreamingToken": {
        _result = StreamingTokenType.MessageStreamingToken;
        break;
      }
      case "StreamingTokenValidation": {
        _result = StreamingTokenType.StreamingTokenValidation;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps failureType; five names are accepted, and None and Unknown are distinct stored values.
  private RoutingFailureType toRoutingFailureType(final String _value) {
    final RoutingFailureType _result;
    switch (_value) {
      case "None": {
        _result = RoutingFailureType.None;
        break;
      }
      case "RoutingError": {
        _result = RoutingFailureType.RoutingError;
        break;
      }
      case "Cancelled": {
        _result = RoutingFailureType.Cancelled;
        break;
      }
      case "SubmissionError": {
        _result = RoutingFailureType.SubmissionError;
        break;
      }
      case "Unknown": {
        _result = RoutingFailureType.Unknown;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps workType; four names are accepted.
  private RoutingWorkType toRoutingWorkType(final String _value) {
    final RoutingWorkType _result;
    switch (_value) {
      case "Assigned": {
        _result = RoutingWorkType.Assigned;
        break;
      }
      case "Accepted": {
        _result = RoutingWorkType.Accepted;
        break;
      }
      case "Declined": {
        _result = RoutingWorkType.Declined;
        break;
      }
      case "Closed": {
        _result = RoutingWorkType.Closed;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps the operation column of participant-change records; three names are accepted.
  private ParticipantChangedOperation toParticipantChangedOperation(final String _value) {
    final ParticipantChangedOperation _result;
    switch (_value) {
      case "Add": {
        _result = ParticipantChangedOperation.Add;
        break;
      }
      case "Remove": {
        _result = ParticipantChangedOperation.Remove;
        break;
      }
      case "Unknown": {
        _result = ParticipantChangedOperation.Unknown;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps the resultType column of form responses; three names are accepted.
  private FormResult.FormResultType toFormResultType(final String _value) {
    final FormResult.FormResultType _result;
    switch (_value) {
      case "FormRecordsResult": {
        _result = FormResult.FormResultType.FormRecordsResult;
        break;
      }
      case "FormErrorResult": {
        _result = FormResult.FormResultType.FormErrorResult;
        break;
      }
      case "FormInputsResponse": {
        _result = FormResult.FormResultType.FormInputsResponse;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }

  // Maps the errorType column of form errors; four names are accepted.
  private FormError.ErrorType toFormErrorType(final String _value) {
    final FormError.ErrorType _result;
    switch (_value) {
      case "InvalidFormResponse": {
        _result = FormError.ErrorType.InvalidFormResponse;
        break;
      }
      case "InternalServerError": {
        _result = FormError.ErrorType.InternalServerError;
        break;
      }
      case "ApiResultErrorCode": {
        _result = FormError.ErrorType.ApiResultErrorCode;
        break;
      }
      case "FormRequestExpired": {
        _result = FormError.ErrorType.FormRequestExpired;
        break;
      }
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
    return _result;
  }
}
