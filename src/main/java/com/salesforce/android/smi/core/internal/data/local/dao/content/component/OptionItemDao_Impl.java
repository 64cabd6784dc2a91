/*
 * Stores DatabaseOptionItem rows keyed by the pair optionId and parentId. The constructor builds
 * an insert that ignores conflicts, a delete on both key parts and an update that aborts on
 * conflict. The option's FormatType is stored as text, through FormatTypeConverter.formatTypeName.
 * The write methods run each adapter call in a transaction under CoroutinesRoom.execute. The query
 * and delete callables in this package reach the same database and adapters through the static
 * accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class OptionItemDao_Impl extends OptionItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseOptionItem> __insertionAdapterOfDatabaseOptionItem;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __deletionAdapterOfDatabaseOptionItem;

  private final EntityDeletionOrUpdateAdapter<DatabaseOptionItem> __updateAdapterOfDatabaseOptionItem;

  public OptionItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseOptionItem = new EntityInsertionAdapter<DatabaseOptionItem>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips an option whose key pair already exists. No nullif is used here, so each
        // of the six values is stored as bound.
        return "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseOptionItem value) {
        stmt.bindString(1, value.getOptionId());
        // title and optionValue are the nullable values. optionId, the type string and parentId
        // are bound directly.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final String _tmp;
        // The FormatType is stored as the string FormatTypeConverter produces. The read callables
        // turn it back with toFormatType, so the two conversions must stay in step.
        _tmp = FormatTypeConverter.formatTypeName(value.getType());
        stmt.bindString(3, _tmp);
        // sortId is written with bindLong, while the read callables use getInt.
        stmt.bindLong(4, value.getSortId());
        if (value.getOptionValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOptionValue());
        }
        stmt.bindString(6, value.getParentId());
      }
    };
    this.__deletionAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
      @Override
      protected String createQuery() {
        // Both key parts must match. For example, deleting optionId "a" under parentId "p1" leaves
        // "a" under "p2" untouched.
        return "DELETE FROM `DatabaseOptionItem` WHERE `optionId` = ? AND `parentId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseOptionItem value) {
        stmt.bindString(1, value.getOptionId());
        stmt.bindString(2, value.getParentId());
      }
    };
    this.__updateAdapterOfDatabaseOptionItem = new EntityDeletionOrUpdateAdapter<DatabaseOptionItem>(__db) {
      @Override
      protected String createQuery() {
        // Both key columns are set to the same values they are matched on. An update can change
        // title, type, sortId and optionValue, but never moves an option to another key pair.
        return "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ?,`optionValue` = ?,`parentId` = ? WHERE `optionId` = ? AND `parentId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseOptionItem value) {
        stmt.bindString(1, value.getOptionId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final String _tmp;
        _tmp = FormatTypeConverter.formatTypeName(value.getType());
        stmt.bindString(3, _tmp);
        stmt.bindLong(4, value.getSortId());
        if (value.getOptionValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOptionValue());
        }
        stmt.bindString(6, value.getParentId());
        // Parameters 7 and 8 form the WHERE key and come from the same item as parameters 1 and 6.
        stmt.bindString(7, value.getOptionId());
        stmt.bindString(8, value.getParentId());
      }
    };
  }

  // Accessors used by the standalone query callables in this package.
  static RoomDatabase accessDatabase(OptionItemDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseOptionItem> accessDeletionAdapter(OptionItemDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseOptionItem;
  }

  static EntityInsertionAdapter<DatabaseOptionItem> accessInsertionAdapter(OptionItemDao_Impl impl) {
    return impl.__insertionAdapterOfDatabaseOptionItem;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseOptionItem> accessUpdateAdapter(OptionItemDao_Impl impl) {
    return impl.__updateAdapterOfDatabaseOptionItem;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseOptionItem> optionItems,
      Continuation<? super List<Long>> arg1) {
    // true runs the callable in a transaction context, and the Object returned carries the suspend
    // result.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result =
              __insertionAdapterOfDatabaseOptionItem.insertAndReturnIdsList(optionItems);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object insert(final DatabaseOptionItem optionItem, Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          Long _result = __insertionAdapterOfDatabaseOptionItem.insertAndReturnId(optionItem);
          // This is reached only when the insert returns normally. An exception skips it, so
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object update(final DatabaseOptionItem optionItem, Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total =
              __updateAdapterOfDatabaseOptionItem.handle(optionItem);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }
}
