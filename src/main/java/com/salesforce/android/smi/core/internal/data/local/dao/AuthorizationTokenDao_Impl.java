/*
 * Stores and reads authorization token rows (jwt, refresh token, last event id and an
 * isAuthenticated flag) in a Room database through suspend methods. The constructor builds one
 * insertion adapter, three delete or update adapters and one shared delete statement, all bound to
 * the same database. Each public method wraps one of them in a Callable that CoroutinesRoom runs.
 * Every write runs inside an explicit begin, setTransactionSuccessful and endTransaction block, so
 * a thrown error rolls the change back. The single read runs outside a transaction with a
 * cancellation signal. Deletes and updates match rows only by the isAuthenticated flag, never by
 * jwt or refresh token.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken;
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuthorizationTokenDao_Impl extends AuthorizationTokenDao {
  // Database that every adapter and statement below is bound to; the separate Callable classes
  // reach it through getDb.
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter, so a token that breaks a uniqueness constraint is skipped instead of
  // raising an error.
  private final EntityInsertionAdapter<DatabaseAuthorizationToken> __insertionAdapterOfDatabaseAuthorizationToken;

  // Deletes by isAuthenticated only; AuthorizationTokenDao_ImplDeleteCallable uses it rather than
  // a method in this class.
  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __deletionAdapterOfDatabaseAuthorizationToken;

  private final EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> __updateAdapterOfDatabaseAuthorizationToken;

  // Partial update that writes only lastEventId and the same flag, leaving jwt and refreshToken as
  // stored.
  private final EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate> __updateAdapterOfAuthorizationLastEventIdUpdate;

  // Fixed statement with no arguments that deletes every authenticated row; it is acquired and
  // released on each call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds all adapters once; each reuses its cached compiled statement when that statement is not
  // already in use.
  public AuthorizationTokenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseAuthorizationToken = new EntityInsertionAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseAuthorizationToken value) {
        stmt.bindString(1, value.getJwt());
        stmt.bindString(2, value.getRefreshToken());
        stmt.bindString(3, value.getLastEventId());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
        // getAuthorizationToken reads any nonzero value back as true.
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseAuthorizationToken` WHERE `isAuthenticated` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseAuthorizationToken value) {
        // Only the flag is bound, so deleting a token removes every row with the same
        // isAuthenticated value, whatever its jwt.
        final int _tmp;
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp);
      }
    };
    this.__updateAdapterOfDatabaseAuthorizationToken = new EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement and undo its change, which
        // surfaces as an exception and ends the surrounding transaction without committing.
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `jwt` = ?,`refreshToken` = ?,`lastEventId` = ?,`isAuthenticated` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseAuthorizationToken value) {
        stmt.bindString(1, value.getJwt());
        stmt.bindString(2, value.getRefreshToken());
        stmt.bindString(3, value.getLastEventId());
        final int _tmp;
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The WHERE flag comes from the same object as the SET flag, so an update never flips
        // isAuthenticated; a token with the flag true rewrites only authenticated rows.
        final int _tmp_1;
        _tmp_1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__updateAdapterOfAuthorizationLastEventIdUpdate = new EntityDeletionOrUpdateAdapter<AuthorizationLastEventIdUpdate>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseAuthorizationToken` SET `isAuthenticated` = ?,`lastEventId` = ? WHERE `isAuthenticated` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          AuthorizationLastEventIdUpdate value) {
        final int _tmp;
        _tmp = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        stmt.bindString(2, value.getLastEventId());
        // Same rule as the full update: SET and WHERE use one flag value, so only lastEventId
        // actually changes.
        final int _tmp_1;
        _tmp_1 = value.isAuthenticated() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is a literal here, so this statement binds nothing and unauthenticated rows are
        // left untouched.
        final String _query = "DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated=1";
        return _query;
      }
    };
  }

  // Accessors for the callables declared outside this class.
  static RoomDatabase getDb(AuthorizationTokenDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseAuthorizationToken> getDeletionAdapterOfDatabaseAuthorizationToken(
      AuthorizationTokenDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseAuthorizationToken;
  }

  @Override
  public Object insertAll(final List<DatabaseAuthorizationToken> tokens,
      final Continuation<? super List<Long>> continuation) {
    // The true argument runs the callable as a write on Room's transaction executor; the Object
    // return and Continuation parameter follow the Kotlin suspend calling convention, so callers
    // get the list when the coroutine resumes.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // One id per input token, in input order; a token skipped by OR IGNORE gets -1.
          List<Long> _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnIdsList(tokens);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran; an exception skips that
          // call, so the inserts are rolled back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteUserVerificationToken(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // the shared statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded; the caller learns only that the call finished.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getAuthorizationToken(final boolean isAuthenticated,
      final Continuation<? super DatabaseAuthorizationToken> continuation) {
    final String _sql = "SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated=? LIMIT 1";
    // Pooled query sized for one argument; it must be released exactly once, which the finally
    // block below does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = isAuthenticated ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Cancelling the calling coroutine can interrupt the running query through this signal; the
    // false argument means the read is not wrapped in a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DatabaseAuthorizationToken>() {
      @Override
      public DatabaseAuthorizationToken call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name, so a missing column throws before any row is read.
          final int _cursorIndexOfJwt = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt");
          final int _cursorIndexOfRefreshToken = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshToken");
          final int _cursorIndexOfLastEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastEventId");
          final int _cursorIndexOfIsAuthenticated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAuthenticated");
          final DatabaseAuthorizationToken _result;
          // Because of LIMIT 1 and moveToFirst, one row is returned even if several carry the
          // flag, and the method yields null when none do.
          if(_cursor.moveToFirst()) {
            final String _tmpJwt;
            _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
            final String _tmpRefreshToken;
            _tmpRefreshToken = _cursor.getString(_cursorIndexOfRefreshToken);
            final String _tmpLastEventId;
            _tmpLastEventId = _cursor.getString(_cursorIndexOfLastEventId);
            final boolean _tmpIsAuthenticated;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAuthenticated);
            _tmpIsAuthenticated = _tmp != 0;
            _result = new DatabaseAuthorizationToken(_tmpJwt,_tmpRefreshToken,_tmpLastEventId,_tmpIsAuthenticated);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLastEventId(final AuthorizationLastEventIdUpdate updatedToken,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, which is 0 when no row has the given flag.
          int _total = __updateAdapterOfAuthorizationLastEventIdUpdate.handle(updatedToken);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseAuthorizationToken token,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 if OR IGNORE skipped it.
          long _result = __insertionAdapterOfDatabaseAuthorizationToken.insertAndReturnId(token);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseAuthorizationToken token,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // Count of rows rewritten; 0 means no row had this token's flag, and nothing is inserted
          // in that case.
          int _total = __updateAdapterOfDatabaseAuthorizationToken.handle(token);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Booleans and strings are bound directly, so no TypeConverter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
