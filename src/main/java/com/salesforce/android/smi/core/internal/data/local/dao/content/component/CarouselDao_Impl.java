/*
 * Keeps carousel rows whose only column, parentEntryId, is also their key, through insert, delete
 * and update statements prepared once over a shared database handle. The suspending insert, batch
 * insert and update methods each wrap one adapter call in a transaction via
 * CoroutinesRoom.execute. Deletion runs in a separate callable that reaches the handle and the
 * delete adapter through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CarouselDao_Impl extends CarouselDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseCarousel> __insertionAdapterOfDatabaseCarousel;

  private final EntityDeletionOrUpdateAdapter<DatabaseCarousel> __deletionAdapterOfDatabaseCarousel;

  private final EntityDeletionOrUpdateAdapter<DatabaseCarousel> __updateAdapterOfDatabaseCarousel;

  public CarouselDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseCarousel = new EntityInsertionAdapter<DatabaseCarousel>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means that inserting a carousel for a parent entry that already has one leaves
        // the existing row in place and yields -1.
        return "INSERT OR IGNORE INTO `DatabaseCarousel` (`parentEntryId`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseCarousel value) {
        stmt.bindString(1, value.getParentEntryId());
      }
    };
    this.__deletionAdapterOfDatabaseCarousel = new EntityDeletionOrUpdateAdapter<DatabaseCarousel>(__db) {
      @Override
      protected String createQuery() {
        // Deletion matches on the parent entry id, the row's only value.
        return "DELETE FROM `DatabaseCarousel` WHERE `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseCarousel value) {
        stmt.bindString(1, value.getParentEntryId());
      }
    };
    this.__updateAdapterOfDatabaseCarousel = new EntityDeletionOrUpdateAdapter<DatabaseCarousel>(__db) {
      @Override
      protected String createQuery() {
        // With a single column that is also the WHERE key, the update writes back the value it
        // matched: stored data stays as it is, and the count shows only whether a row for this
        // parent exists.
        return "UPDATE OR ABORT `DatabaseCarousel` SET `parentEntryId` = ? WHERE `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseCarousel value) {
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, value.getParentEntryId());
      }
    };
  }

  // Accessors used by the callables declared outside this class.
  static RoomDatabase getDb(CarouselDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseCarousel> getDeletionAdapter(CarouselDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseCarousel;
  }

  static EntityInsertionAdapter<DatabaseCarousel> getInsertionAdapter(CarouselDao_Impl impl) {
    return impl.__insertionAdapterOfDatabaseCarousel;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseCarousel> getUpdateAdapter(CarouselDao_Impl impl) {
    return impl.__updateAdapterOfDatabaseCarousel;
  }

  /**
   * The one column is a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All inserts share one transaction, so if any element throws, none of them are kept; ids return
   * in list order, with -1 for each parent that already had a row.
   */
  @Override
  public Object insertAll(final List<DatabaseCarousel> data,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseCarousel.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Without setTransactionSuccessful, ending the transaction rolls it back.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseCarousel data, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseCarousel.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseCarousel data, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handle yields the matched row count, which is 0 when no carousel row has this
          // parentEntryId.
          _total +=__updateAdapterOfDatabaseCarousel.handle(data);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
