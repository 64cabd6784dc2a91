/*
 * Stores DatabaseItemWithInteractions rows keyed by itemId. The constructor builds three
 * prepared-statement adapters: an insert that ignores conflicts, a delete by itemId and an update
 * that aborts on conflict. insert, insertAll and update each wrap one adapter call in a
 * transaction and pass it to CoroutinesRoom.execute, which suspends the caller until the work
 * ends. The query and delete callables in this package reach the same RoomDatabase and adapters
 * through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class DatabaseItemWithInteractionsDao_Impl extends DatabaseItemWithInteractionsDao {
  /**
   * This is the one database shared by all three adapters, by the write methods and by the
   * callables that use accessDatabase.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseItemWithInteractions> __insertionAdapterOfDatabaseItemWithInteractions;

  private final EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions> __deletionAdapterOfDatabaseItemWithInteractions;

  private final EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions> __updateAdapterOfDatabaseItemWithInteractions;

  public DatabaseItemWithInteractionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseItemWithInteractions = new EntityInsertionAdapter<DatabaseItemWithInteractions>(__db) {
      @Override
      protected String createQuery() {
        // nullif passes an itemId of 0 as NULL instead of 0. OR IGNORE skips a row that conflicts
        // with an existing one instead of throwing.
        return "INSERT OR IGNORE INTO `DatabaseItemWithInteractions` (`parentEntryId`,`title`,`subTitle`,`imageId`,`itemId`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseItemWithInteractions value) {
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, value.getTitle());
        // subTitle is the only nullable value. The other strings are bound as they are.
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        stmt.bindString(4, value.getImageId());
        // This value feeds the nullif above. For example, itemId 0 becomes NULL and itemId 7 is
        // sent as 7.
        stmt.bindLong(5, value.getItemId());
      }
    };
    this.__deletionAdapterOfDatabaseItemWithInteractions = new EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions>(__db) {
      @Override
      protected String createQuery() {
        // The row is matched on itemId only, so the other fields of the passed item play no part
        // in a delete.
        return "DELETE FROM `DatabaseItemWithInteractions` WHERE `itemId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseItemWithInteractions value) {
        stmt.bindLong(1, value.getItemId());
      }
    };
    this.__updateAdapterOfDatabaseItemWithInteractions = new EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions>(__db) {
      @Override
      protected String createQuery() {
        // itemId is both set and matched, and both take the same value, so an update never moves a
        // row to another key. OR ABORT makes a constraint clash throw and undo this statement.
        return "UPDATE OR ABORT `DatabaseItemWithInteractions` SET `parentEntryId` = ?,`title` = ?,`subTitle` = ?,`imageId` = ?,`itemId` = ? WHERE `itemId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseItemWithInteractions value) {
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, value.getTitle());
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        stmt.bindString(4, value.getImageId());
        stmt.bindLong(5, value.getItemId());
        // Parameter 6 is the WHERE key. For example, an item with itemId 7 rewrites the row whose
        // itemId is 7, and changes nothing if no such row exists.
        stmt.bindLong(6, value.getItemId());
      }
    };
  }

  // Accessors used by the standalone query callables in this package.
  static RoomDatabase accessDatabase(DatabaseItemWithInteractionsDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions> accessDeletionAdapter(DatabaseItemWithInteractionsDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseItemWithInteractions;
  }

  static EntityInsertionAdapter<DatabaseItemWithInteractions> accessInsertionAdapter(DatabaseItemWithInteractionsDao_Impl impl) {
    return impl.__insertionAdapterOfDatabaseItemWithInteractions;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseItemWithInteractions> accessUpdateAdapter(DatabaseItemWithInteractionsDao_Impl impl) {
    return impl.__updateAdapterOfDatabaseItemWithInteractions;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseItemWithInteractions> items,
      Continuation<? super List<Long>> arg1) {
    // true runs the callable in a transaction context. The returned Object carries the suspend
    // result to the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result =
              __insertionAdapterOfDatabaseItemWithInteractions.insertAndReturnIdsList(items);
          // This is reached only if the adapter returns normally. If it throws, the step is
          // skipped and endTransaction rolls back every insert in the batch.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insert(final DatabaseItemWithInteractions item, Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseItemWithInteractions.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final DatabaseItemWithInteractions item, Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total =
              __updateAdapterOfDatabaseItemWithInteractions.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
