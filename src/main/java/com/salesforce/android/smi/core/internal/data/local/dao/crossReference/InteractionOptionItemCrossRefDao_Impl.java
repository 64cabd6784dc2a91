/*
 * Stores and changes DatabaseItemWithInteractionsCrossRef rows through Room, where each row pairs
 * a numeric itemId with a string parentId. The constructor builds one prepared-statement adapter
 * for each kind of write against a single shared database. insert, insertAll and update each wrap
 * their adapter call in a transaction and pass it to CoroutinesRoom, which runs it away from the
 * caller and resumes the continuation with the result. Static accessors give the separate delete
 * and read callables the same database and adapters, so every path works on one __db.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation", "ParameterName", "VariableName"})
public final class InteractionOptionItemCrossRefDao_Impl extends InteractionOptionItemCrossRefDao {
  // Shared by all three adapters and by the outside callables, and every write begins, marks and
  // ends its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseItemWithInteractionsCrossRef> __insertionAdapterOfDatabaseItemWithInteractionsCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> __deletionAdapterOfDatabaseItemWithInteractionsCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> __updateAdapterOfDatabaseItemWithInteractionsCrossRef;

  public InteractionOptionItemCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseItemWithInteractionsCrossRef = new EntityInsertionAdapter<DatabaseItemWithInteractionsCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness constraint instead of failing, so
        // inserting an existing pair leaves the table unchanged.
        return "INSERT OR IGNORE INTO `DatabaseItemWithInteractionsCrossRef` (`itemId`,`parentId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseItemWithInteractionsCrossRef value) {
        // Bind positions are 1-based and follow the column order in the statement, with itemId
        // first and parentId second.
        stmt.bindLong(1, value.getItemId());
        stmt.bindString(2, value.getParentId());
      }
    };
    this.__deletionAdapterOfDatabaseItemWithInteractionsCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Both columns appear in the WHERE clause, so a delete touches only rows with the exact
        // itemId and parentId pair.
        return "DELETE FROM `DatabaseItemWithInteractionsCrossRef` WHERE `itemId` = ? AND `parentId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseItemWithInteractionsCrossRef value) {
        stmt.bindLong(1, value.getItemId());
        stmt.bindString(2, value.getParentId());
      }
    };
    this.__updateAdapterOfDatabaseItemWithInteractionsCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and undo its own changes.
        return "UPDATE OR ABORT `DatabaseItemWithInteractionsCrossRef` SET `itemId` = ?,`parentId` = ? WHERE `itemId` = ? AND `parentId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseItemWithInteractionsCrossRef value) {
        stmt.bindLong(1, value.getItemId());
        stmt.bindString(2, value.getParentId());
        // Positions 3 and 4 bind the WHERE clause with the same values as the SET clause. For a
        // value (5, "p1"), the row matching (5, "p1") is rewritten as (5, "p1"), and handle
        // reports 1, or 0 when no such row exists.
        stmt.bindLong(3, value.getItemId());
        stmt.bindString(4, value.getParentId());
      }
    };
  }

  // Accessors used by the query callables declared outside this class.
  static RoomDatabase getDatabase(InteractionOptionItemCrossRefDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> getDeletionAdapter(
      InteractionOptionItemCrossRefDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseItemWithInteractionsCrossRef;
  }

  static EntityInsertionAdapter<DatabaseItemWithInteractionsCrossRef> getInsertionAdapter(
      InteractionOptionItemCrossRefDao_Impl dao) {
    return dao.__insertionAdapterOfDatabaseItemWithInteractionsCrossRef;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractionsCrossRef> getUpdateAdapter(
      InteractionOptionItemCrossRefDao_Impl dao) {
    return dao.__updateAdapterOfDatabaseItemWithInteractionsCrossRef;
  }

  // No type converters are needed, because both columns bind directly as a long and a string.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseItemWithInteractionsCrossRef> values,
      Continuation<? super List<Long>> continuation) {
    // The true flag has CoroutinesRoom run the callable as a transaction. The Object return
    // carries either the id list or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All values share one transaction, so if any row throws, setTransactionSuccessful is
          // skipped and endTransaction rolls back every earlier row. Ids come back in the same
          // order as values.
          List<Long> _result = __insertionAdapterOfDatabaseItemWithInteractionsCrossRef.insertAndReturnIdsList(values);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseItemWithInteractionsCrossRef value,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives the new row id, or -1 when OR IGNORE skipped a duplicate pair.
          Long _result = __insertionAdapterOfDatabaseItemWithInteractionsCrossRef.insertAndReturnId(value);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseItemWithInteractionsCrossRef object,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The sum starts at zero and takes the affected-row count from the single handle call.
        int _result = 0;
        __db.beginTransaction();
        try {
          _result += __updateAdapterOfDatabaseItemWithInteractionsCrossRef.handle(object);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure, so no transaction stays open. Without a prior
          // setTransactionSuccessful, it rolls back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
