/*
 * Stores and reads conversation rows in SQLite through Room. Every write runs in its own
 * transaction on Room's coroutine executor, and every read builds its entities through one cursor
 * converter. The three list readers share one parameterised filter and ordering. Identifiers are
 * bound as UUID byte blobs both when written and in every WHERE clause. Inserts skip a row that
 * breaks a constraint, whereas updates abort on one. The two watermark updates write one watermark
 * column and leave the rest of the row as stored.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.PreChatErrorTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate;
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabaseTermsAndConditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed storage for DatabaseConversation rows, keyed by the conversation identifier. The
 * terms and conditions are embedded in five nullable columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl extends ConversationDao {
  private final RoomDatabase __db;

  // This adapter serves insert and insertAll, and its statement is compiled once per adapter.
  private final EntityInsertionAdapter<DatabaseConversation> __insertionAdapterOfDatabaseConversation;

  // This is the full-row update. The identifier fills both a SET value and the WHERE clause, so
  // writing it back changes nothing.
  private final EntityDeletionOrUpdateAdapter<DatabaseConversation> __updateAdapterOfDatabaseConversation;

  // This partial update writes only the inbound watermark of the matching row; the outbound
  // watermark, timestamps and terms columns stay as stored.
  private final EntityDeletionOrUpdateAdapter<ConversationInboundHighWatermarkUpdate> __updateAdapterOfConversationInboundHighWatermarkUpdateAsDatabaseConversation;

  // This one does the same for the outbound watermark alone.
  private final EntityDeletionOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate> __updateAdapterOfConversationOutboundHighWatermarkUpdateAsDatabaseConversation;

  // Shared statements are compiled once and reused; each use acquires one and must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByConversationId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastActivity;

  // Only builds the adapters and statements; nothing touches the database until a method runs.
  public ConversationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversation = new EntityInsertionAdapter<DatabaseConversation>(__db) {
      @Override
      protected String createQuery() {
        // The twelve placeholders follow the order __bindDatabaseConversation fills them. OR
        // IGNORE leaves a conflicting row as stored, and its insert returns -1 instead of
        // throwing.
        return "INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`,`inboundHighWatermarkEntryId`,`outboundHighWatermarkEntryId`,`lastActivityTimestamp`,`preChatSubmissionTimestamp`,`isTermsAndConditionsEnabled`,`isTermsAndConditionsRequired`,`label`,`isChecked`,`errorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversation value) {
        __bindDatabaseConversation(stmt, value);
      }
    };
    this.__updateAdapterOfDatabaseConversation = new EntityDeletionOrUpdateAdapter<DatabaseConversation>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw. The caller then skips
        // setTransactionSuccessful, so endTransaction rolls the whole update back.
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`developerName` = ?,`createdAt` = ?,`inboundHighWatermarkEntryId` = ?,`outboundHighWatermarkEntryId` = ?,`lastActivityTimestamp` = ?,`preChatSubmissionTimestamp` = ?,`isTermsAndConditionsEnabled` = ?,`isTermsAndConditionsRequired` = ?,`label` = ?,`isChecked` = ?,`errorType` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseConversation value) {
        __bindDatabaseConversation(stmt, value);
        // The thirteenth parameter is the identifier for WHERE. An identifier with no row updates
        // nothing, and handle returns 0.
        stmt.bindBlob(13, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
      }
    };
    this.__updateAdapterOfConversationInboundHighWatermarkUpdateAsDatabaseConversation = new EntityDeletionOrUpdateAdapter<ConversationInboundHighWatermarkUpdate>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`inboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConversationInboundHighWatermarkUpdate value) {
        // Parameters 1 and 3 are both the identifier: SET rewrites it with its own value, and
        // WHERE selects the row.
        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        // bindString has no null branch here, so this update needs a watermark id.
        stmt.bindString(2, value.getInboundHighWatermarkEntryId());
        stmt.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
      }
    };
    this.__updateAdapterOfConversationOutboundHighWatermarkUpdateAsDatabaseConversation = new EntityDeletionOrUpdateAdapter<ConversationOutboundHighWatermarkUpdate>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseConversation` SET `identifier` = ?,`outboundHighWatermarkEntryId` = ? WHERE `identifier` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConversationOutboundHighWatermarkUpdate value) {
        stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
        // The outbound watermark is bound without a null check, as on the inbound side.
        stmt.bindString(2, value.getOutboundHighWatermarkEntryId());
        stmt.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
      }
    };
    this.__preparedStmtOfDeleteByConversationId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The count of deleted rows is returned, and it is 0 when no row has the identifier.
        return "DELETE FROM DatabaseConversation WHERE identifier = ?";
      }
    };
    this.__preparedStmtOfUpdateLastActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only lastActivityTimestamp changes; that is the column the list readers sort by.
        return "UPDATE DatabaseConversation SET lastActivityTimestamp = ? WHERE identifier = ?";
      }
    };
  }

  // Binds the twelve columns in declaration order; a null terms object binds five nulls.
  private void __bindDatabaseConversation(SupportSQLiteStatement stmt, DatabaseConversation value) {
    // The identifier is stored as a blob. developerName has no null branch, so every row must
    // carry one.
    stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getIdentifier()));
    stmt.bindString(2, value.getDeveloperName());
    // Unset values are bound as SQL NULL rather than 0, so the reader can tell an unset value from
    // a real zero.
    if (value.getCreatedAt() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindLong(3, value.getCreatedAt());
    }
    if (value.getInboundHighWatermarkEntryId() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getInboundHighWatermarkEntryId());
    }
    if (value.getOutboundHighWatermarkEntryId() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getOutboundHighWatermarkEntryId());
    }
    // lastActivityTimestamp is a primitive long, so it is always bound and every row has a value
    // to sort by.
    stmt.bindLong(6, value.getLastActivityTimestamp());
    if (value.getPreChatSubmissionTimestamp() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, value.getPreChatSubmissionTimestamp());
    }
    final DatabaseTermsAndConditions _tmpTermsAndConditions = value.getTermsAndConditions();
    if (_tmpTermsAndConditions != null) {
      // Booleans are stored as 1 or 0. isTermsAndConditionsRequired is nullable, so its column has
      // a third state, NULL.
      stmt.bindLong(8, _tmpTermsAndConditions.isTermsAndConditionsEnabled() ? 1 : 0);
      if (_tmpTermsAndConditions.isTermsAndConditionsRequired() == null) {
        stmt.bindNull(9);
      } else {
        stmt.bindLong(9, _tmpTermsAndConditions.isTermsAndConditionsRequired() ? 1 : 0);
      }
      if (_tmpTermsAndConditions.getLabel() == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindString(10, _tmpTermsAndConditions.getLabel());
      }
      stmt.bindLong(11, _tmpTermsAndConditions.isChecked() ? 1 : 0);
      // The error type is stored as the text PreChatErrorTypeConverter.toName returns, not as a
      // number.
      stmt.bindString(12, PreChatErrorTypeConverter.toName(_tmpTermsAndConditions.getErrorType()));
    } else {
      // A present terms object always binds isTermsAndConditionsEnabled and isChecked as 1 or 0,
      // never NULL. Reading it back therefore can't confuse it with the absent case, and the round
      // trip keeps null as null.
      stmt.bindNull(8);
      stmt.bindNull(9);
      stmt.bindNull(10);
      stmt.bindNull(11);
      stmt.bindNull(12);
    }
  }

  // Reads one row; the terms object is null when all five of its columns are null.
  private DatabaseConversation __entityCursorConverter_DatabaseConversation(Cursor _cursor) {
    // Columns are found by name, so the converter doesn't depend on column order in SELECT *. It
    // throws IllegalArgumentException if a column is missing.
    final int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier");
    final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
    final int _cursorIndexOfInbound = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundHighWatermarkEntryId");
    final int _cursorIndexOfOutbound = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundHighWatermarkEntryId");
    final int _cursorIndexOfLastActivityTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastActivityTimestamp");
    final int _cursorIndexOfPreChatSubmissionTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "preChatSubmissionTimestamp");
    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermsAndConditionsEnabled");
    final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "isTermsAndConditionsRequired");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
    final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
    final int _cursorIndexOfErrorType = CursorUtil.getColumnIndexOrThrow(_cursor, "errorType");
    // The blob is turned back into a UUID. There is no null check, so every row must have an
    // identifier.
    final UUID _tmpIdentifier = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfIdentifier));
    final String _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
    final Long _tmpCreatedAt = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt);
    final String _tmpInbound = _cursor.isNull(_cursorIndexOfInbound) ? null : _cursor.getString(_cursorIndexOfInbound);
    final String _tmpOutbound = _cursor.isNull(_cursorIndexOfOutbound) ? null : _cursor.getString(_cursorIndexOfOutbound);
    final long _tmpLastActivityTimestamp = _cursor.getLong(_cursorIndexOfLastActivityTimestamp);
    final Long _tmpPreChatSubmissionTimestamp = _cursor.isNull(_cursorIndexOfPreChatSubmissionTimestamp) ? null : _cursor.getLong(_cursorIndexOfPreChatSubmissionTimestamp);
    final DatabaseTermsAndConditions _tmpTermsAndConditions;
    // For example, enabled 1, required NULL, label "Accept", isChecked 0 and a stored error name
    // read as a terms object with required null, label "Accept" and isChecked false.
    if (!(_cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfRequired) && _cursor.isNull(_cursorIndexOfLabel) && _cursor.isNull(_cursorIndexOfIsChecked) && _cursor.isNull(_cursorIndexOfErrorType))) {
      final Boolean _tmpRequired = _cursor.isNull(_cursorIndexOfRequired) ? null : _cursor.getInt(_cursorIndexOfRequired) != 0;
      final String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
      // Any non-zero integer reads as true, which matches the 1 or 0 the binder writes.
      _tmpTermsAndConditions = new DatabaseTermsAndConditions(_cursor.getInt(_cursorIndexOfEnabled) != 0, _tmpRequired, _tmpLabel, _cursor.getInt(_cursorIndexOfIsChecked) != 0, PreChatErrorTypeConverter.fromName(_cursor.getString(_cursorIndexOfErrorType)));
    } else {
      _tmpTermsAndConditions = null;
    }
    // The constructor arguments follow the column reads above, with the terms group passed last as
    // one object.
    return new DatabaseConversation(_tmpIdentifier,_tmpDeveloperName,_tmpCreatedAt,_tmpInbound,_tmpOutbound,_tmpLastActivityTimestamp,_tmpPreChatSubmissionTimestamp,_tmpTermsAndConditions);
  }

  // Same filter and order for readList, readListAsFlow and readPagedList: a null conversationId
  // matches every row, and older-than keeps rows created at or before the timestamp.
  private static final String __LIST_WHERE = "SELECT * FROM DatabaseConversation WHERE (? IS NULL OR identifier = ?) AND (CASE WHEN ? = 0 THEN createdAt >= ? END OR CASE WHEN ? = 1 THEN createdAt <= ? END) ORDER BY CASE WHEN ? = 1 THEN lastActivityTimestamp END DESC, CASE WHEN ? = 0 THEN lastActivityTimestamp END ASC, CASE WHEN ? = 1 THEN lastActivityTimestamp END DESC";

  // Binds the parameters of the shared filter in SQL order. Positions 1 and 2 take the id, 3 to 6
  // the direction flag and timestamp twice, 7 the descending flag, and 8 and 9 the direction flag
  // again. A CASE whose flag doesn't match yields NULL, which disables that filter branch or makes
  // that sort key equal for every row. For example, timestamp 5000 with older true and descending
  // false keeps createdAt <= 5000, newest activity first. With older false it keeps createdAt >=
  // 5000, oldest activity first.
  private static RoomSQLiteQuery __acquireListQuery(String _sql, int _argCount, UUID conversationId,
      long timestamp, boolean orderByActivityDescending, boolean isOlderThanTimestamp) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // The id fills both the IS NULL test and the equality test, so it is bound twice.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (conversationId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(conversationId));
      }
    }
    final int _older = isOlderThanTimestamp ? 1 : 0;
    _statement.bindLong(3, _older);
    // A row whose createdAt is NULL compares as NULL, so it matches neither direction and no list
    // ever returns it.
    _statement.bindLong(4, timestamp);
    _statement.bindLong(5, _older);
    _statement.bindLong(6, timestamp);
    // When descending is set, this key sorts first, and the two direction keys only break ties.
    _statement.bindLong(7, orderByActivityDescending ? 1 : 0);
    _statement.bindLong(8, _older);
    _statement.bindLong(9, _older);
    return _statement;
  }

  // Runs the statement, converts every row, and closes the cursor even when conversion throws. The
  // flow reader passes release false because it reuses its statement on every re-query.
  private List<DatabaseConversation> __readRows(RoomSQLiteQuery _statement, boolean _release,
      CancellationSignal _cancellationSignal) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
    try {
      final List<DatabaseConversation> _result = new ArrayList<DatabaseConversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_DatabaseConversation(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      if (_release) {
        _statement.release();
      }
    }
  }

  // All rows go in within one transaction. The returned ids follow list order, with -1 for each
  // row a constraint made OR IGNORE skip.
  @Override
  public Object insertAll(final List<DatabaseConversation> list,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseConversation.insertAndReturnIdsList(list);
          // This line is reached only when the insert didn't throw. Otherwise endTransaction rolls
          // back, and no row from the failed batch stays.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseConversation obj,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // The new row id is returned, or -1 when OR IGNORE skipped the row.
          long _result = __insertionAdapterOfDatabaseConversation.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseConversation obj,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // This is the count of changed rows; it is 0 when no row has the identifier.
          int _total = __updateAdapterOfDatabaseConversation.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateInboundHighWatermark(
      final ConversationInboundHighWatermarkUpdate conversationInboundHighWatermarkUpdate,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The update count is dropped, so a watermark for an unknown conversation changes
          // nothing and raises no error.
          __updateAdapterOfConversationInboundHighWatermarkUpdateAsDatabaseConversation.handle(conversationInboundHighWatermarkUpdate);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateOutboundHighWatermark(
      final ConversationOutboundHighWatermarkUpdate conversationOutboundHighWatermarkUpdate,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // As with the inbound watermark, a missing row leaves this update with no effect.
          __updateAdapterOfConversationOutboundHighWatermarkUpdateAsDatabaseConversation.handle(conversationOutboundHighWatermarkUpdate);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteByConversationId(final UUID conversationId,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The statement is acquired and bound before the transaction. The outer finally releases
        // it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByConversationId.acquire();
        _stmt.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
        try {
          __db.beginTransaction();
          try {
            // This is the number of deleted rows; it is 0 when no row matched.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByConversationId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLastActivity(final UUID conversationId, final long lastActivityTimestamp,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastActivity.acquire();
        // Parameters follow the SQL order, timestamp first and identifier second.
        _stmt.bindLong(1, lastActivityTimestamp);
        _stmt.bindBlob(2, UUIDUtil.convertUUIDToByte(conversationId));
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateLastActivity.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findByConversationId(final UUID conversationId,
      final Continuation<? super DatabaseConversation> continuation) {
    // The statement is built before execution, and __readRows releases it after its single read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DatabaseConversation WHERE identifier = ? LIMIT 1", 1);
    _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets a cancelled coroutine stop a query that is still running.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<DatabaseConversation>() {
      @Override
      public DatabaseConversation call() {
        final List<DatabaseConversation> _rows = __readRows(_statement, true, _cancellationSignal);
        // With no matching row the result is null; LIMIT 1 keeps at most one row.
        return _rows.isEmpty() ? null : _rows.get(0);
      }
    }, continuation);
  }

  @Override
  public Object readList(final int limit, final UUID conversationId, final long timestamp,
      final boolean orderByActivityDescending, final boolean isOlderThanTimestamp,
      final Continuation<? super List<DatabaseConversation>> continuation) {
    // The limit is appended as a tenth parameter after the nine of the shared filter.
    final RoomSQLiteQuery _statement = __acquireListQuery(__LIST_WHERE + " LIMIT ?", 10, conversationId, timestamp, orderByActivityDescending, isOlderThanTimestamp);
    // SQLite treats a negative LIMIT as no limit, so a negative value returns every matching row.
    _statement.bindLong(10, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<DatabaseConversation>>() {
      @Override
      public List<DatabaseConversation> call() {
        return __readRows(_statement, true, _cancellationSignal);
      }
    }, continuation);
  }

  @Override
  public Flow<List<DatabaseConversation>> readListAsFlow(final int limit, final UUID conversationId,
      final long timestamp, final boolean orderByActivityDescending,
      final boolean isOlderThanTimestamp) {
    final RoomSQLiteQuery _statement = __acquireListQuery(__LIST_WHERE + " LIMIT ?", 10, conversationId, timestamp, orderByActivityDescending, isOlderThanTimestamp);
    _statement.bindLong(10, limit);
    // Room re-runs the callable each time the DatabaseConversation table changes and emits a fresh
    // list. That is why the statement is kept for every re-run instead of being released.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"DatabaseConversation"}, new Callable<List<DatabaseConversation>>() {
      @Override
      public List<DatabaseConversation> call() {
        return __readRows(_statement, false, null);
      }

      // The statement is released only when the callable is finalized, because the flow may query
      // again until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, DatabaseConversation> readPagedList(final UUID conversationId,
      final long timestamp, final boolean orderByActivityDescending,
      final boolean isOlderThanTimestamp) {
    // Unlike the list readers, this binds no LIMIT, so the statement carries only the nine filter
    // parameters.
    final RoomSQLiteQuery _statement = __acquireListQuery(__LIST_WHERE, 9, conversationId, timestamp, orderByActivityDescending, isOlderThanTimestamp);
    return new CursorLimitOffsetPagingSource<DatabaseConversation>(_statement, __db, "DatabaseConversation") {
      @Override
      protected List<DatabaseConversation> convertRows(final Cursor _cursor) {
        final List<DatabaseConversation> _result = new ArrayList<DatabaseConversation>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          _result.add(__entityCursorConverter_DatabaseConversation(_cursor));
        }
        return _result;
      }
    };
  }

  // No converter classes are declared, because the binder and the reader call
  // PreChatErrorTypeConverter directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
