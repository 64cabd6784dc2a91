/*
 * Stores attachment rows, keyed by the pair of attachment id and parent entry id, through insert,
 * delete and update statements prepared once in the constructor against one database handle. The
 * suspending insert, batch insert and update methods each wrap a single adapter call in a
 * transaction run by CoroutinesRoom.execute. Deletion and the list and single-row reads live in
 * separate callables in this package, which reach the handle and adapters through the static
 * accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class AttachmentDao_Impl extends AttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseAttachment> __insertionAdapterOfDatabaseAttachment;

  private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __deletionAdapterOfDatabaseAttachment;

  private final EntityDeletionOrUpdateAdapter<DatabaseAttachment> __updateAdapterOfDatabaseAttachment;

  public AttachmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseAttachment = new EntityInsertionAdapter<DatabaseAttachment>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row whose key already exists, so insert reports -1 for it instead of
        // throwing.
        return "INSERT OR IGNORE INTO `DatabaseAttachment` (`id`,`name`,`mimeType`,`url`,`parentEntryId`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getMimeType());
        // url is the only column allowed to be absent: a null url is stored as SQL NULL, and the
        // query callables turn it back into null.
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindString(5, value.getParentEntryId());
      }
    };
    this.__deletionAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
      @Override
      protected String createQuery() {
        // Both key parts must match, so an attachment id shared by two parent entries names two
        // separate rows, and only the one under this parent is deleted.
        return "DELETE FROM `DatabaseAttachment` WHERE `id` = ? AND `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getParentEntryId());
      }
    };
    this.__updateAdapterOfDatabaseAttachment = new EntityDeletionOrUpdateAdapter<DatabaseAttachment>(__db) {
      @Override
      protected String createQuery() {
        // The last two placeholders select the row by its composite key; because id and
        // parentEntryId are written back with the same values, an update changes only name,
        // mimeType and url.
        return "UPDATE OR ABORT `DatabaseAttachment` SET `id` = ?,`name` = ?,`mimeType` = ?,`url` = ?,`parentEntryId` = ? WHERE `id` = ? AND `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseAttachment value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getMimeType());
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindString(5, value.getParentEntryId());
        // Placeholders 6 and 7 repeat the key for the WHERE clause; for example, ("a1", "doc",
        // "text/plain", null, "e9") updates row a1/e9 and sets its url to NULL.
        stmt.bindString(6, value.getId());
        stmt.bindString(7, value.getParentEntryId());
      }
    };
  }

  // Accessors used by the callables declared outside this class.
  static RoomDatabase getDb(AttachmentDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseAttachment> getDeletionAdapter(AttachmentDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseAttachment;
  }

  static EntityInsertionAdapter<DatabaseAttachment> getInsertionAdapter(AttachmentDao_Impl impl) {
    return impl.__insertionAdapterOfDatabaseAttachment;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseAttachment> getUpdateAdapter(AttachmentDao_Impl impl) {
    return impl.__updateAdapterOfDatabaseAttachment;
  }

  /**
   * Every column maps to a String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * One transaction covers the whole list: if any insert throws, none of the rows stay; ids come
   * back in list order, with -1 for each ignored duplicate.
   */
  @Override
  public Object insertAll(final List<DatabaseAttachment> data,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfDatabaseAttachment.insertAndReturnIdsList(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Rolls back unless setTransactionSuccessful was reached, so a throwing adapter leaves
          // the table unchanged.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseAttachment data, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseAttachment.insertAndReturnId(data);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseAttachment data, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Adds the number of rows changed, which is 0 when no row has this id under this parent.
          _total +=__updateAdapterOfDatabaseAttachment.handle(data);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
