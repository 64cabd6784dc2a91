/*
 * Stores streaming tokens through Room, identifying each token by the pair of target message
 * identifier and sequence number; the delete and update adapters both match on that pair. Insert,
 * insertAll and update each run inside a write transaction through CoroutinesRoom. Single-token
 * deletes go through StreamingTokenDeleteCallable via the static accessors, and a shared prepared
 * statement deletes all tokens of one type for a message. The token type is written as its enum
 * name, and the optional validation result is flattened into the valid and reason columns.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class StreamingTokenDao_Impl extends StreamingTokenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfDatabaseStreamingToken;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfDatabaseStreamingToken;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseStreamingToken;

  /**
   * Compiled once and reused across calls; it removes every token of one type for one message,
   * whatever its sequence number, while the delete adapter removes a single token.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public StreamingTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDatabaseStreamingToken = new EntityInsertionAdapter<DatabaseStreamingToken>(__db) {
      @Override
      protected String createQuery() {
        // Seven placeholders in column order; OR IGNORE skips a token that breaks a uniqueness
        // constraint, so a resent token leaves the stored copy untouched and gets -1 as its row
        // id.
        return "INSERT OR IGNORE INTO `DatabaseStreamingToken` (`tokenType`,`sequenceNumber`,`timestamp`,`targetMessageIdentifier`,`text`,`valid`,`reason`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseStreamingToken value) {
        final String _tmp;
        // The token type is stored as its constant's name, e.g. MessageStreamingToken becomes
        // "MessageStreamingToken".
        _tmp = __StreamingTokenType_enumToString(value.getTokenType());
        stmt.bindString(1, _tmp);
        stmt.bindLong(2, value.getSequenceNumber());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindString(4, value.getTargetMessageIdentifier());
        // text is optional; null is written as NULL rather than an empty string.
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        // The validation result is embedded: valid becomes 1 or 0 and reason may be NULL. An
        // absent result leaves both columns NULL, so a missing result stays distinct from one
        // whose valid is false, which stores 0.
        final StreamingTokenValidationResult _tmpStreamingTokenValidationResult = value.getStreamingTokenValidationResult();
        if (_tmpStreamingTokenValidationResult != null) {
          final int _tmp_1;
          _tmp_1 = _tmpStreamingTokenValidationResult.getValid() ? 1 : 0;
          stmt.bindLong(6, _tmp_1);
          if (_tmpStreamingTokenValidationResult.getReason() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpStreamingTokenValidationResult.getReason());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    this.__deleteAdapterOfDatabaseStreamingToken = new EntityDeletionOrUpdateAdapter<DatabaseStreamingToken>(__db) {
      @Override
      protected String createQuery() {
        // Only the target message identifier and sequence number are read from the passed token,
        // so other fields may differ from the stored row and the delete still matches.
        return "DELETE FROM `DatabaseStreamingToken` WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseStreamingToken value) {
        stmt.bindString(1, value.getTargetMessageIdentifier());
        stmt.bindLong(2, value.getSequenceNumber());
      }
    };
    this.__updateAdapterOfDatabaseStreamingToken = new EntityDeletionOrUpdateAdapter<DatabaseStreamingToken>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, and the exception rolls back the
        // surrounding transaction.
        return "UPDATE OR ABORT `DatabaseStreamingToken` SET `tokenType` = ?,`sequenceNumber` = ?,`timestamp` = ?,`targetMessageIdentifier` = ?,`text` = ?,`valid` = ?,`reason` = ? WHERE `targetMessageIdentifier` = ? AND `sequenceNumber` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseStreamingToken value) {
        final String _tmp;
        _tmp = __StreamingTokenType_enumToString(value.getTokenType());
        stmt.bindString(1, _tmp);
        stmt.bindLong(2, value.getSequenceNumber());
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindString(4, value.getTargetMessageIdentifier());
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        final StreamingTokenValidationResult _tmpStreamingTokenValidationResult = value.getStreamingTokenValidationResult();
        if (_tmpStreamingTokenValidationResult != null) {
          final int _tmp_1;
          _tmp_1 = _tmpStreamingTokenValidationResult.getValid() ? 1 : 0;
          stmt.bindLong(6, _tmp_1);
          if (_tmpStreamingTokenValidationResult.getReason() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpStreamingTokenValidationResult.getReason());
          }
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
        // Placeholders 8 and 9 repeat the values bound at 4 and 2, so the row is found by its
        // current identifying pair and that pair is rewritten to the same values.
        stmt.bindString(8, value.getTargetMessageIdentifier());
        stmt.bindLong(9, value.getSequenceNumber());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes targetMessageIdentifier first and tokenType second. The type must be passed as the
        // same name the adapters write, e.g. "StreamingTokenValidation", or no row matches.
        final String _query = "DELETE FROM DatabaseStreamingToken WHERE targetMessageIdentifier = ? AND tokenType = ?";
        return _query;
      }
    };
  }

  // Accessors used by StreamingTokenDeleteCallable.
  static RoomDatabase getDatabase(StreamingTokenDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(StreamingTokenDao_Impl impl) {
    return impl.__deleteAdapterOfDatabaseStreamingToken;
  }

  /**
   * Reports no type converters; the token type and validation result are converted inline.
   */
  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseStreamingToken> values,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so an exception undoes every insert in this
          // call; the result has one row id per token in order, with -1 for ignored tokens.
          List<Long> _result = __insertAdapterOfDatabaseStreamingToken.insertAndReturnIdsList(values);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseStreamingToken token,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the SQLite row id of the inserted token, or -1 when the insert was ignored.
          Long _result = __insertAdapterOfDatabaseStreamingToken.insertAndReturnId(token);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseStreamingToken streamingToken,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows changed; 0 means no stored token had this identifier and sequence number.
          int _total = __updateAdapterOfDatabaseStreamingToken.handle(streamingToken);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Only the two listed types are accepted; null throws NullPointerException at the switch and any
   * other constant throws IllegalArgumentException, aborting the bind.
   */
  private String __StreamingTokenType_enumToString(StreamingTokenType _value) {
    switch (_value) {
      case StreamingTokenValidation:
      return "StreamingTokenValidation";
      case MessageStreamingToken:
      return "MessageStreamingToken";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
