/*
 * Implements rich link storage over a Room database: insert, bulk insert and update run as suspend
 * calls, while the delete and read callables in RichLinkDao_Impl$6, $8 and $9 reach its state
 * through the static accessors. Three statement adapters, each bound to the same database, turn a
 * DatabaseRichLink into parameters for an insert, a delete keyed by imageId, or a full-row update
 * keyed by imageId. Each write opens its own transaction and marks it successful only after the
 * adapter returns, so a throwing statement leaves nothing written.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class RichLinkDao_Impl extends RichLinkDao {
  private final RoomDatabase database;

  /**
   * Its statement skips a row whose insert would break a constraint instead of failing.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public RichLinkDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DatabaseRichLink>(database) {
      @Override
      protected String createQuery() {
        // Column order here fixes the bind positions below: 1 is imageId through 8 parentEntryId.
        return "INSERT OR IGNORE INTO `DatabaseRichLink` (`imageId`,`title`,`url`,`assetUrl`,`mimeType`,`description`,`name`,`parentEntryId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        stmt.bindString(1, value.getImageId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getAssetUrl());
        stmt.bindString(5, value.getMimeType());
        // description is the only field with a NULL branch; every other getter is bound with
        // bindString as is.
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindString(7, value.getName());
        stmt.bindString(8, value.getParentEntryId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRichLink>(database) {
      @Override
      protected String createQuery() {
        // Only the imageId of the passed object matters; its other fields are not bound.
        return "DELETE FROM `DatabaseRichLink` WHERE `imageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        stmt.bindString(1, value.getImageId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRichLink>(database) {
      @Override
      protected String createQuery() {
        // Nine placeholders: the first eight set every column and the ninth selects the row, so a
        // link updates the row carrying its own imageId and cannot move a row to a new key.
        return "UPDATE OR ABORT `DatabaseRichLink` SET `imageId` = ?,`title` = ?,`url` = ?,`assetUrl` = ?,`mimeType` = ?,`description` = ?,`name` = ?,`parentEntryId` = ? WHERE `imageId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseRichLink value) {
        stmt.bindString(1, value.getImageId());
        stmt.bindString(2, value.getTitle());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getAssetUrl());
        stmt.bindString(5, value.getMimeType());
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        stmt.bindString(7, value.getName());
        stmt.bindString(8, value.getParentEntryId());
        // Position 9 feeds the WHERE clause with the same imageId as position 1.
        stmt.bindString(9, value.getImageId());
      }
    };
  }

  // Accessors for the callables declared in separate classes of this package.
  static RoomDatabase databaseOf(RichLinkDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter deleteAdapterOf(RichLinkDao_Impl impl) {
    return impl.deleteAdapter;
  }

  static EntityInsertionAdapter insertAdapterOf(RichLinkDao_Impl impl) {
    return impl.insertAdapter;
  }

  static EntityDeletionOrUpdateAdapter updateAdapterOf(RichLinkDao_Impl impl) {
    return impl.updateAdapter;
  }

  /**
   * Empty; every rich link column is bound and read as plain text with no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List list, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          List<Long> _result = insertAdapter.insertAndReturnIdsList(list);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseRichLink link, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.beginTransaction();
        try {
          // The new rowid, or -1 when a conflicting row turned the OR IGNORE insert into a no-op.
          Long _result = insertAdapter.insertAndReturnId(link);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseRichLink link, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        database.beginTransaction();
        try {
          // handle returns the number of rows the update changed, 0 when no row has this imageId.
          int _total = updateAdapter.handle(link);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
