/*
 * Stores DatabaseEntries rows on a RoomDatabase, with unitId as the key for delete and update and
 * the operation enum saved as its constant name. The constructor prepares insert-or-ignore, delete
 * and update adapters. insert, insertAll and update each run one adapter call inside its own
 * transaction through CoroutinesRoom.execute. The static accessors give the separate delete
 * callable the database and the delete adapter.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntriesDao_Impl extends EntriesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseEntries> __insertionAdapterOfDatabaseEntries;

  private final EntityDeletionOrUpdateAdapter<DatabaseEntries> __deletionAdapterOfDatabaseEntries;

  private final EntityDeletionOrUpdateAdapter<DatabaseEntries> __updateAdapterOfDatabaseEntries;

  public EntriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseEntries = new EntityInsertionAdapter<DatabaseEntries>(__db) {
      @Override
      protected String createQuery() {
        // nullif writes NULL when the bound unitId is 0 and the value itself otherwise, so 0
        // inserts NULL and 7 inserts 7.
        return "INSERT OR IGNORE INTO `DatabaseEntries` (`entryId`,`operation`,`displayName`,`unitId`) VALUES (?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        stmt.bindString(1, value.getEntryId());
        // operation is stored as its name text. A null operation makes the switch in the converter
        // throw NullPointerException.
        final String _tmp = __ParticipantChangedOperation_enumToString(value.getOperation());
        stmt.bindString(2, _tmp);
        stmt.bindString(3, value.getDisplayName());
        stmt.bindLong(4, value.getUnitId());
      }
    };
    this.__deletionAdapterOfDatabaseEntries = new EntityDeletionOrUpdateAdapter<DatabaseEntries>(__db) {
      @Override
      protected String createQuery() {
        // Rows are deleted by unitId only, and the other fields of the passed object are ignored.
        return "DELETE FROM `DatabaseEntries` WHERE `unitId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        stmt.bindLong(1, value.getUnitId());
      }
    };
    this.__updateAdapterOfDatabaseEntries = new EntityDeletionOrUpdateAdapter<DatabaseEntries>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseEntries` SET `entryId` = ?,`operation` = ?,`displayName` = ?,`unitId` = ? WHERE `unitId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseEntries value) {
        stmt.bindString(1, value.getEntryId());
        final String _tmp = __ParticipantChangedOperation_enumToString(value.getOperation());
        stmt.bindString(2, _tmp);
        stmt.bindString(3, value.getDisplayName());
        // The update binds unitId as is, with no nullif. An update with unitId 0 therefore looks
        // for a row whose unitId is literally 0.
        stmt.bindLong(4, value.getUnitId());
        // unitId is both the new value and the WHERE key, so this rewrites entryId, operation and
        // displayName of the matched row but never moves it to another unitId.
        stmt.bindLong(5, value.getUnitId());
      }
    };
  }

  // Accessors for the callables that live in their own class files.
  static RoomDatabase getDatabase(EntriesDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseEntries> getDeletionAdapter(EntriesDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseEntries;
  }

  // Returns the library's shared immutable empty list, which callers cannot add to.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseEntries> entries,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // All elements go in under one transaction. Ids return in input order, with -1 for any
          // element skipped by OR IGNORE.
          List<Long> _result = __insertionAdapterOfDatabaseEntries.insertAndReturnIdsList(entries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseEntries entries, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Returns the new row id, or -1 when the insert is ignored on conflict.
          Long _result = __insertionAdapterOfDatabaseEntries.insertAndReturnId(entries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseEntries entries, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // The count of rows changed, 0 when no row has this unitId. An exception skips the
          // success mark, so the update rolls back.
          int _result = __updateAdapterOfDatabaseEntries.handle(entries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Maps each handled constant to its exact name, which is the text both statements write into the
  // operation column. A constant without a case throws IllegalArgumentException.
  private String __ParticipantChangedOperation_enumToString(
      ParticipantChangedOperation _value) {
    switch (_value) {
      case Add: return "Add";
      case Remove: return "Remove";
      case Unknown: return "Unknown";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
