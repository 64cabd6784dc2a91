/*
 * Stores routing work-result rows through Room, laid out like the routing-result DAO. There are
 * three reusable statement adapters on one RoomDatabase. The suspend-style insert, insertAll and
 * update each run one adapter in a write transaction through CoroutinesRoom, and static accessors
 * let RoutingWorkResultDeleteCallable perform deletes. Each row has three text columns, with
 * workType written as its enum constant name.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RoutingWorkResultDao_Impl extends RoutingWorkResultDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertAdapterOfDatabaseRoutingWorkResult;

  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfDatabaseRoutingWorkResult;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDatabaseRoutingWorkResult;

  public RoutingWorkResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfDatabaseRoutingWorkResult = new EntityInsertionAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        // Three placeholders in column order; OR IGNORE skips a row that breaks a uniqueness
        // constraint and reports -1 as its row id instead of throwing.
        return "INSERT OR IGNORE INTO `DatabaseRoutingWorkResult` (`id`,`workType`,`parentEntryId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingWorkResult value) {
        stmt.bindString(1, value.getId());
        final String _tmp;
        // workType is stored as its constant's name, e.g. Declined is written as "Declined".
        _tmp = __RoutingWorkType_enumToString(value.getWorkType());
        stmt.bindString(2, _tmp);
        stmt.bindString(3, value.getParentEntryId());
      }
    };
    this.__deleteAdapterOfDatabaseRoutingWorkResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseRoutingWorkResult` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingWorkResult value) {
        // Only the id of the passed object is read; handle returns the number of rows deleted, 0
        // when the id is absent.
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseRoutingWorkResult = new EntityDeletionOrUpdateAdapter<DatabaseRoutingWorkResult>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT turns a constraint violation into an exception that escapes update and rolls
        // its transaction back.
        return "UPDATE OR ABORT `DatabaseRoutingWorkResult` SET `id` = ?,`workType` = ?,`parentEntryId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRoutingWorkResult value) {
        stmt.bindString(1, value.getId());
        final String _tmp;
        _tmp = __RoutingWorkType_enumToString(value.getWorkType());
        stmt.bindString(2, _tmp);
        stmt.bindString(3, value.getParentEntryId());
        // Placeholder 4 binds the same id as placeholder 1, so the row is found by its current id
        // and keeps that id after the update.
        stmt.bindString(4, value.getId());
      }
    };
  }

  // Accessors used by RoutingWorkResultDeleteCallable.
  static RoomDatabase getDatabase(RoutingWorkResultDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(RoutingWorkResultDao_Impl impl) {
    return impl.__deleteAdapterOfDatabaseRoutingWorkResult;
  }

  /**
   * Reports no type converters, since workType is converted inline by the enum helper.
   */
  public static List getConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseRoutingWorkResult> routingResults,
      Continuation<? super List<Long>> $completion) {
    // Runs in a Room transaction context. The whole list goes in one transaction, so an exception
    // undoes all of it, and the result holds one row id per element in order, with -1 for ignored
    // rows.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertAdapterOfDatabaseRoutingWorkResult.insertAndReturnIdsList(routingResults);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseRoutingWorkResult result,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The Long is the SQLite row id, not the string id, or -1 when the insert was ignored.
          Long _result = __insertAdapterOfDatabaseRoutingWorkResult.insertAndReturnId(result);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Commits only if setTransactionSuccessful was reached; an exception from the insert
          // skips it, and this call then rolls back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseRoutingWorkResult result,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Count of rows rewritten; 0 means no row had result's id.
          int _total = __updateAdapterOfDatabaseRoutingWorkResult.handle(result);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Each constant maps to its own name; a null value throws NullPointerException at the switch,
   * and an unlisted one throws IllegalArgumentException from the default branch.
   */
  private String __RoutingWorkType_enumToString(RoutingWorkType _value) {
    switch (_value) {
      case Assigned:
      return "Assigned";
      case Accepted:
      return "Accepted";
      case Closed:
      return "Closed";
      case Declined:
      return "Declined";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
