/*
 * Persists unknown-entry rows, each an id plus a parent entry id, through three prepared SQL
 * adapters built once in the constructor over one shared database handle. The suspending insert,
 * batch insert and update methods each wrap a single adapter call in an explicit transaction run
 * by CoroutinesRoom.execute. Deletion runs in a separate callable in this package, which reaches
 * the handle and the delete adapter through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class UnknownEntryDao_Impl extends UnknownEntryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseUnknownEntry> __insertionAdapterOfDatabaseUnknownEntry;

  private final EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry> __deletionAdapterOfDatabaseUnknownEntry;

  private final EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry> __updateAdapterOfDatabaseUnknownEntry;

  public UnknownEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseUnknownEntry = new EntityInsertionAdapter<DatabaseUnknownEntry>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE turns an insert whose key already exists into a no-op, reported as id -1
        // rather than as an error.
        return "INSERT OR IGNORE INTO `DatabaseUnknownEntry` (`id`,`parentEntryId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseUnknownEntry value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getParentEntryId());
      }
    };
    this.__deletionAdapterOfDatabaseUnknownEntry = new EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseUnknownEntry` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseUnknownEntry value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__updateAdapterOfDatabaseUnknownEntry = new EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw, so update never reaches
        // setTransactionSuccessful and the change is rolled back.
        return "UPDATE OR ABORT `DatabaseUnknownEntry` SET `id` = ?,`parentEntryId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseUnknownEntry value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getParentEntryId());
        // The third placeholder is the WHERE key, and id is written back unchanged, so entry ("a",
        // "p2") only sets parentEntryId to "p2" on row "a".
        stmt.bindString(3, value.getId());
      }
    };
  }

  // Accessors used by the callables declared outside this class.
  static RoomDatabase getDb(UnknownEntryDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry> getDeletionAdapter(UnknownEntryDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseUnknownEntry;
  }

  static EntityInsertionAdapter<DatabaseUnknownEntry> getInsertionAdapter(UnknownEntryDao_Impl impl) {
    return impl.__insertionAdapterOfDatabaseUnknownEntry;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseUnknownEntry> getUpdateAdapter(UnknownEntryDao_Impl impl) {
    return impl.__updateAdapterOfDatabaseUnknownEntry;
  }

  /**
   * Both mapped fields are strings, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * One transaction covers the whole list, so if any insert throws, none of the rows are kept; ids
   * come back in list order, with -1 for each ignored duplicate.
   */
  @Override
  public Object insertAll(final List<DatabaseUnknownEntry> data,
      Continuation<? super List<Long>> $completion) {
    // The true flag marks the work as transactional for Room; the Object result follows the Kotlin
    // suspend-function convention of returning either the value or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseUnknownEntry.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even if the insert threw; unless setTransactionSuccessful was reached, ending the
          // transaction rolls it back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseUnknownEntry data,
      Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseUnknownEntry.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseUnknownEntry data,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle returns how many rows the UPDATE changed, which is 0 when no row has this id.
          _total +=__updateAdapterOfDatabaseUnknownEntry.handle(data);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
