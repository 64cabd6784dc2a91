/*
 * Stores and changes DatabaseOptionItemCrossRef rows through Room, where each row links a string
 * entryId to a string optionId. The constructor prepares insert, delete and update adapters on one
 * shared database. insert, insertAll and update wrap their adapter call in a transaction that
 * CoroutinesRoom runs before resuming the caller's continuation. The static accessors let the
 * separate delete and read callables use the same database and adapters.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "ParameterName", "VariableName"})
public final class OptionItemCrossRefDao_Impl extends OptionItemCrossRefDao {
  // Every adapter and outside callable works on this one database, and each write opens and closes
  // its own transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseOptionItemCrossRef> __insertionAdapterOfDatabaseOptionItemCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef> __deletionAdapterOfDatabaseOptionItemCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef> __updateAdapterOfDatabaseOptionItemCrossRef;

  public OptionItemCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseOptionItemCrossRef = new EntityInsertionAdapter<DatabaseOptionItemCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // A pair that would violate a uniqueness constraint is silently skipped rather than
        // raising an error.
        return "INSERT OR IGNORE INTO `DatabaseOptionItemCrossRef` (`entryId`,`optionId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        // Both columns bind as strings, at positions 1 and 2 in statement order.
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getOptionId());
      }
    };
    this.__deletionAdapterOfDatabaseOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Matching on both columns limits a delete to the exact entryId and optionId pair.
        return "DELETE FROM `DatabaseOptionItemCrossRef` WHERE `entryId` = ? AND `optionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getOptionId());
      }
    };
    this.__updateAdapterOfDatabaseOptionItemCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // A constraint violation fails this statement and undoes its changes.
        return "UPDATE OR ABORT `DatabaseOptionItemCrossRef` SET `entryId` = ?,`optionId` = ? WHERE `entryId` = ? AND `optionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseOptionItemCrossRef value) {
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getOptionId());
        // The WHERE clause reuses the SET values, so ("e1", "o2") rewrites the row ("e1", "o2")
        // with identical values, and handle returns 1 if that row exists, else 0.
        stmt.bindString(3, value.getEntryId());
        stmt.bindString(4, value.getOptionId());
      }
    };
  }

  // Accessors used by the query callables declared outside this class.
  static RoomDatabase getDatabase(OptionItemCrossRefDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef> getDeletionAdapter(
      OptionItemCrossRefDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseOptionItemCrossRef;
  }

  static EntityInsertionAdapter<DatabaseOptionItemCrossRef> getInsertionAdapter(
      OptionItemCrossRefDao_Impl dao) {
    return dao.__insertionAdapterOfDatabaseOptionItemCrossRef;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseOptionItemCrossRef> getUpdateAdapter(
      OptionItemCrossRefDao_Impl dao) {
    return dao.__updateAdapterOfDatabaseOptionItemCrossRef;
  }

  // Returns an empty list because both columns are plain strings and need no conversion.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseOptionItemCrossRef> values,
      Continuation<? super List<Long>> continuation) {
    // The true flag requests transactional execution from CoroutinesRoom, and the Object result is
    // either the ids or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // One transaction covers the whole list, so a failure on any row rolls back the earlier
          // ones. Ids follow the order of values.
          List<Long> _result = __insertionAdapterOfDatabaseOptionItemCrossRef.insertAndReturnIdsList(values);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseOptionItemCrossRef value,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the inserted row id, or -1 when the pair already existed and was ignored.
          Long _result = __insertionAdapterOfDatabaseOptionItemCrossRef.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseOptionItemCrossRef object,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Starts at zero and adds the single handle call's count of affected rows.
        int _result = 0;
        __db.beginTransaction();
        try {
          _result += __updateAdapterOfDatabaseOptionItemCrossRef.handle(object);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always closes the transaction, and it is committed only if setTransactionSuccessful
          // ran first.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
