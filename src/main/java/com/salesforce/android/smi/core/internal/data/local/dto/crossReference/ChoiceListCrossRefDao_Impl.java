/*
 * Stores the rows that link a choice list to a conversation. Every method runs through Room's
 * coroutine executor, which suspends the caller until the work finishes. Each method also wraps
 * its statement in a transaction on the shared database. Inserts skip any row whose key is already
 * stored. Updates find the row by the key the object itself carries. The conversation UUID is
 * written as a byte blob in both statements, so lookups must bind it the same way.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-backed storage for the links between pre-chat fields and their choice lists, keyed by
 * choiceListId plus conversationId.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChoiceListCrossRefDao_Impl extends ChoiceListCrossRefDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE leaves an existing row with the same key unchanged. For that row, the insert
  // returns -1 instead of a new row id.
  private final EntityInsertionAdapter<DatabaseChoiceListCrossRef> __insertionAdapterOfDatabaseChoiceListCrossRef;

  // UPDATE OR ABORT throws if the new values break a constraint, and the statement's changes are
  // undone.
  private final EntityDeletionOrUpdateAdapter<DatabaseChoiceListCrossRef> __updateAdapterOfDatabaseChoiceListCrossRef;

  public ChoiceListCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseChoiceListCrossRef = new EntityInsertionAdapter<DatabaseChoiceListCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseChoiceListCrossRef` (`name`,`choiceListId`,`conversationId`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseChoiceListCrossRef value) {
        // Parameter positions follow the column order of the INSERT: name, then choiceListId, then
        // the conversation id as bytes.
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getChoiceListId());
        stmt.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getConversationId()));
      }
    };
    this.__updateAdapterOfDatabaseChoiceListCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseChoiceListCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseChoiceListCrossRef` SET `name` = ?,`choiceListId` = ?,`conversationId` = ? WHERE `choiceListId` = ? AND `conversationId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseChoiceListCrossRef value) {
        stmt.bindString(1, value.getName());
        stmt.bindString(2, value.getChoiceListId());
        stmt.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getConversationId()));
        // The WHERE parameters repeat the object's own key. A row can therefore be updated in
        // place but never moved to another choiceListId or conversationId.
        stmt.bindString(4, value.getChoiceListId());
        stmt.bindBlob(5, UUIDUtil.convertUUIDToByte(value.getConversationId()));
      }
    };
  }

  @Override
  public Object insertAll(final List<DatabaseChoiceListCrossRef> list,
      final Continuation<? super List<Long>> continuation) {
    // The true flag runs the callable on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        // One transaction covers the whole list. If any insert throws, endTransaction runs without
        // setTransactionSuccessful, so every row of the batch is rolled back.
        __db.beginTransaction();
        try {
          // The ids come back in the list's order, with -1 at each position whose row was ignored.
          List<Long> _result = __insertionAdapterOfDatabaseChoiceListCrossRef.insertAndReturnIdsList(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseChoiceListCrossRef obj,
      final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfDatabaseChoiceListCrossRef.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseChoiceListCrossRef obj,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // handle returns how many rows changed, which is 0 when no stored row has the object's
          // key.
          int _total = __updateAdapterOfDatabaseChoiceListCrossRef.handle(obj);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // No type converters are needed, because the UUID is converted directly when bound.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
