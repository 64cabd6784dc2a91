/*
 * Stores routing-result rows in SQLite through Room. The constructor builds three statement
 * adapters on one RoomDatabase. The suspend-style insert, insertAll and update methods each run
 * one of those adapters inside a write transaction through CoroutinesRoom. Deletes go through
 * RoutingResultDeleteCallable, which reaches the private database and delete adapter through two
 * static accessors. Enum fields are written as their constant names by two private switch helpers,
 * and the nested EstimatedWaitTime is flattened into two nullable integer columns of the same row.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RoutingResultDao_Impl extends RoutingResultDao {
  /**
   * One database shared by all three adapters and every transaction below; the delete callable
   * reads it through getDatabase.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfDatabaseRoutingResult;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfDatabaseRoutingResult;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseRoutingResult;

  public RoutingResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds eight placeholders in the same order as the column list in the INSERT text, so adding
    // or moving a column means editing both the query and this method together.
    this.__insertAdapterOfDatabaseRoutingResult = new EntityInsertionAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a row that breaks a uniqueness constraint is skipped without an
        // exception, and the row id reported for it is -1 instead of a new id.
        return "INSERT OR IGNORE INTO `DatabaseRoutingResult` (`id`,`recordId`,`failureType`,`routingType`,`failureReason`,`parentEntryId`,`isEWTRequested`,`estimatedWaitTimeInSeconds`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getRecordId());
        final String _tmp;
        // Enums are stored as text equal to the constant's own name, e.g.
        // RoutingFailureType.Cancelled is written as "Cancelled".
        _tmp = __RoutingFailureType_enumToString(value.getFailureType());
        stmt.bindString(3, _tmp);
        final String _tmp_1;
        _tmp_1 = __RoutingType_enumToString(value.getRoutingType());
        stmt.bindString(4, _tmp_1);
        stmt.bindString(5, value.getFailureReason());
        stmt.bindString(6, value.getParentEntryId());
        // EstimatedWaitTime is embedded rather than stored in its own table: its two fields fill
        // placeholders 7 and 8 of this same row.
        final EstimatedWaitTime _tmpEstimatedWaitTime = value.getEstimatedWaitTime();
        if (_tmpEstimatedWaitTime != null) {
          final Integer _tmp_2;
          // isEWTRequested is a nullable Boolean stored as an integer: null stays NULL, true
          // becomes 1 and false becomes 0, so the column keeps three distinct states.
          if (_tmpEstimatedWaitTime.isEWTRequested() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpEstimatedWaitTime.isEWTRequested() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_2);
          }
          // A null second count is written as NULL, not 0, so "unknown" and "zero seconds" stay
          // different in the table.
          if (_tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds());
          }
        } else {
          // A missing wait-time object writes NULL to both embedded columns, the same result as an
          // object whose two fields are both null.
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
    // Matches on id alone, so only getId() of the passed object matters; handle returns the number
    // of rows removed, which is 0 when no row has that id.
    this.__deleteAdapterOfDatabaseRoutingResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseRoutingResult` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseRoutingResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingResult>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation stop the statement with an exception, which then
        // propagates out of update and rolls its transaction back.
        return "UPDATE OR ABORT `DatabaseRoutingResult` SET `id` = ?,`recordId` = ?,`failureType` = ?,`routingType` = ?,`failureReason` = ?,`parentEntryId` = ?,`isEWTRequested` = ?,`estimatedWaitTimeInSeconds` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingResult value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getRecordId());
        final String _tmp;
        _tmp = __RoutingFailureType_enumToString(value.getFailureType());
        stmt.bindString(3, _tmp);
        final String _tmp_1;
        _tmp_1 = __RoutingType_enumToString(value.getRoutingType());
        stmt.bindString(4, _tmp_1);
        stmt.bindString(5, value.getFailureReason());
        stmt.bindString(6, value.getParentEntryId());
        final EstimatedWaitTime _tmpEstimatedWaitTime = value.getEstimatedWaitTime();
        if (_tmpEstimatedWaitTime != null) {
          final Integer _tmp_2;
          if (_tmpEstimatedWaitTime.isEWTRequested() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpEstimatedWaitTime.isEWTRequested() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, _tmp_2);
          }
          if (_tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmpEstimatedWaitTime.getEstimatedWaitTimeInSeconds());
          }
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
        // Placeholder 9 feeds the WHERE clause with the same id bound at placeholder 1, so the row
        // is located by its current id and the id itself stays unchanged.
        stmt.bindString(9, value.getId());
      }
    };
  }

  // Accessors used by RoutingResultDeleteCallable.
  static RoomDatabase getDatabase(RoutingResultDao_Impl impl) {
    // Package-private static access lets the delete callable in this package use the private
    // fields without widening their visibility.
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(RoutingResultDao_Impl impl) {
    return impl.__deleteAdapterOfDatabaseRoutingResult;
  }

  /**
   * Reports no type converters; every conversion in this class is done inline by the bind methods
   * and the enum helpers.
   */
  public static List getConverters() {
    return Collections.emptyList();
  }

  /**
   * The Object return and trailing Continuation are the Kotlin suspend-function form; the caller
   * resumes with one row id per input element, in input order.
   */
  @Override
  public Object insertAll(final List<DatabaseRoutingResult> routingResults,
      Continuation<? super List<Long>> $completion) {
    // The true flag runs the callable in a Room transaction context, so the caller suspends
    // instead of blocking while the write happens.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so an exception rolls back rows already
          // inserted in this call; ignored conflicts do not throw and just leave -1 at their
          // position. An empty list gives an empty result.
          List<Long> _result = __insertAdapterOfDatabaseRoutingResult.insertAndReturnIdsList(routingResults);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // setTransactionSuccessful is reached only if the insert returned, so endTransaction
          // commits on success and rolls back when an exception skipped that call.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseRoutingResult result,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The Long is the SQLite row id of the new row, not the string id column, or -1 when the
          // row was ignored.
          Long _result = __insertAdapterOfDatabaseRoutingResult.insertAndReturnId(result);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseRoutingResult result, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the number of rows rewritten; 0 means no stored row had this result's id.
          int _total = __updateAdapterOfDatabaseRoutingResult.handle(result);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * A null argument throws NullPointerException at the switch. A constant not listed falls to the
   * default and throws IllegalArgumentException, which fails the whole insert or update.
   */
  private String __RoutingFailureType_enumToString(RoutingFailureType _value) {
    switch (_value) {
      case None:
      return "None";
      case Unknown:
      return "Unknown";
      case SubmissionError:
      return "SubmissionError";
      case RoutingError:
      return "RoutingError";
      case Cancelled:
      return "Cancelled";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Only Initial and Transfer are accepted; any other value throws before the statement runs, so
   * nothing is written.
   */
  private String __RoutingType_enumToString(RoutingType _value) {
    switch (_value) {
      case Initial:
      return "Initial";
      case Transfer:
      return "Transfer";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
