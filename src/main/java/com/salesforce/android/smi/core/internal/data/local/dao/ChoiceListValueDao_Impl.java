/*
 * Persists choice list values in a Room database, each row holding its order, name, value id,
 * default flag, label, owning choice list id and conversation UUID. The constructor builds an
 * insertion adapter, plus delete and update adapters that match on conversationId plus
 * choiceListValueId. It also builds one shared delete statement that matches on choiceListId plus
 * choiceListValueId. Insert and update run here as suspend methods through CoroutinesRoom, each
 * inside an explicit transaction. Deletes and reads live in separate Callable classes, which reach
 * the private database, delete adapter and delete statement through the static accessors. The
 * conversation UUID is stored as a byte blob and converted back by the read Callables.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChoiceListValueDao_Impl extends ChoiceListValueDao {
  // Shared database handle; the Callable classes reach it through getDb.
  private final RoomDatabase __db;

  // INSERT OR IGNORE, so a value breaking a uniqueness constraint is skipped and reported with id
  // -1.
  private final EntityInsertionAdapter<DatabaseChoiceListValue> __insertionAdapterOfDatabaseChoiceListValue;

  // Matches by conversationId and choiceListValueId; ChoiceListValueDao_ImplDeleteCallable reaches
  // it through its accessor.
  private final EntityDeletionOrUpdateAdapter<DatabaseChoiceListValue> __deletionAdapterOfDatabaseChoiceListValue;

  private final EntityDeletionOrUpdateAdapter<DatabaseChoiceListValue> __updateAdapterOfDatabaseChoiceListValue;

  // Deletes by choiceListId and choiceListValueId; ChoiceListValueDao_ImplDeleteByIdCallable binds
  // its two arguments after each acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ChoiceListValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseChoiceListValue = new EntityInsertionAdapter<DatabaseChoiceListValue>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseChoiceListValue` (`order`,`choiceListValueName`,`choiceListValueId`,`isDefaultValue`,`label`,`choiceListId`,`conversationId`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseChoiceListValue value) {
        stmt.bindLong(1, value.getOrder());
        stmt.bindString(2, value.getChoiceListValueName());
        stmt.bindString(3, value.getChoiceListValueId());
        final int _tmp;
        // The default flag is stored as 1 or 0; readers treat any nonzero value as true.
        _tmp = value.isDefaultValue() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindString(5, value.getLabel());
        stmt.bindString(6, value.getChoiceListId());
        final byte[] _tmp_1;
        // UUIDs have no SQLite type, so the conversation id is written as a byte-array blob that
        // the read Callables turn back into a UUID with convertByteToUUID.
        _tmp_1 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(7, _tmp_1);
      }
    };
    this.__deletionAdapterOfDatabaseChoiceListValue = new EntityDeletionOrUpdateAdapter<DatabaseChoiceListValue>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseChoiceListValue` WHERE `conversationId` = ? AND `choiceListValueId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseChoiceListValue value) {
        // A row is found by the pair of conversation id and value id, so only rows matching both
        // parts are removed.
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(1, _tmp);
        stmt.bindString(2, value.getChoiceListValueId());
      }
    };
    this.__updateAdapterOfDatabaseChoiceListValue = new EntityDeletionOrUpdateAdapter<DatabaseChoiceListValue>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseChoiceListValue` SET `order` = ?,`choiceListValueName` = ?,`choiceListValueId` = ?,`isDefaultValue` = ?,`label` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `conversationId` = ? AND `choiceListValueId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseChoiceListValue value) {
        stmt.bindLong(1, value.getOrder());
        stmt.bindString(2, value.getChoiceListValueName());
        stmt.bindString(3, value.getChoiceListValueId());
        final int _tmp;
        _tmp = value.isDefaultValue() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindString(5, value.getLabel());
        stmt.bindString(6, value.getChoiceListId());
        final byte[] _tmp_1;
        _tmp_1 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(7, _tmp_1);
        // WHERE binds the same conversationId and choiceListValueId as SET, so an update can
        // change only order, name, default flag, label and choiceListId.
        final byte[] _tmp_2;
        _tmp_2 = UUIDUtil.convertUUIDToByte(value.getConversationId());
        stmt.bindBlob(8, _tmp_2);
        stmt.bindString(9, value.getChoiceListValueId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the delete adapter, this matches choiceListId, not conversationId, so a matching
        // pair is removed in every conversation at once.
        final String _query = "DELETE FROM DatabaseChoiceListValue WHERE choiceListId = ? AND choiceListValueId = ?";
        return _query;
      }
    };
  }

  // Accessors for the callables declared outside this class.
  static RoomDatabase getDb(ChoiceListValueDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseChoiceListValue> getDeletionAdapterOfDatabaseChoiceListValue(
      ChoiceListValueDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseChoiceListValue;
  }

  static SharedSQLiteStatement getPreparedStmtOfDeleteById(ChoiceListValueDao_Impl dao) {
    return dao.__preparedStmtOfDeleteById;
  }

  @Override
  public Object insertAll(final List<DatabaseChoiceListValue> choiceListValue,
      final Continuation<? super List<Long>> continuation) {
    // The whole batch runs in one transaction on Room's write path, so an exception partway
    // through leaves none of the list inserted.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Ids follow input order; ignored values get -1, and an empty input list gives an empty
          // result.
          List<Long> _result = __insertionAdapterOfDatabaseChoiceListValue.insertAndReturnIdsList(choiceListValue);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseChoiceListValue choiceListValue,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // New row id, or -1 when OR IGNORE skipped the value.
          long _result = __insertionAdapterOfDatabaseChoiceListValue.insertAndReturnId(choiceListValue);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseChoiceListValue choiceListValue,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // Rows changed; 0 if no row has this pair of conversation id and value id.
          int _total = __updateAdapterOfDatabaseChoiceListValue.handle(choiceListValue);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Booleans are bound as integers and UUIDs are converted with UUIDUtil, so no TypeConverter
  // classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
