/*
 * Room-backed data access for the table pairing a UUID identifier with a subject string. The
 * constructor builds insert, delete and update adapters over the shared RoomDatabase, each binding
 * the identifier as a byte array from UUIDUtil. insert, insertAll and update pass
 * CoroutinesRoom.execute a callable that wraps its adapter call in begin, mark-successful and end
 * transaction. Deletion and the single-row and list reads live in the $6, $8 and $9 callables of
 * this package, which reach the database and deletion adapter through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationParticipantCrossRefDao_Impl extends ConversationParticipantCrossRefDao {
  // Shared by every adapter and callable; all writes here open and close their transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseConversationParticipantCrossRef> __insertionAdapterOfDatabaseConversationParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef> __deletionAdapterOfDatabaseConversationParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef> __updateAdapterOfDatabaseConversationParticipantCrossRef;

  public ConversationParticipantCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversationParticipantCrossRef = new EntityInsertionAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE skips a row that would break a table constraint instead of throwing, and its
        // returned row id is -1.
        return "INSERT OR IGNORE INTO `DatabaseConversationParticipantCrossRef` (`identifier`,`subject`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationParticipantCrossRef value) {
        final byte[] _tmp;
        // The UUID is stored as bytes, so reads must convert the blob back with
        // UUIDUtil.convertByteToUUID, as the query callables do.
        _tmp = UUIDUtil.convertUUIDToByte(value.getIdentifier());
        stmt.bindBlob(1, _tmp);
        stmt.bindString(2, value.getSubject());
      }
    };
    this.__deletionAdapterOfDatabaseConversationParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Matches on both columns, so only the row with this exact identifier and subject is
        // removed.
        return "DELETE FROM `DatabaseConversationParticipantCrossRef` WHERE `identifier` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationParticipantCrossRef value) {
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(value.getIdentifier());
        stmt.bindBlob(1, _tmp);
        stmt.bindString(2, value.getSubject());
      }
    };
    this.__updateAdapterOfDatabaseConversationParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // SET and WHERE take the same values, so a matched row is rewritten unchanged. handle
        // returns the matched row count, which is 0 when the pair is absent.
        return "UPDATE OR ABORT `DatabaseConversationParticipantCrossRef` SET `identifier` = ?,`subject` = ? WHERE `identifier` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationParticipantCrossRef value) {
        final byte[] _tmp;
        _tmp = UUIDUtil.convertUUIDToByte(value.getIdentifier());
        stmt.bindBlob(1, _tmp);
        stmt.bindString(2, value.getSubject());
        final byte[] _tmp_1;
        // Converted a second time for the WHERE identifier; both conversions come from the same
        // UUID.
        _tmp_1 = UUIDUtil.convertUUIDToByte(value.getIdentifier());
        stmt.bindBlob(3, _tmp_1);
        stmt.bindString(4, value.getSubject());
      }
    };
  }

  // Accessors for the callables declared in separate classes of this package.
  static RoomDatabase getDb(ConversationParticipantCrossRefDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseConversationParticipantCrossRef> getDeletionAdapter(
      ConversationParticipantCrossRefDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseConversationParticipantCrossRef;
  }

  // Empty: the UUID column uses Room's built-in UUIDUtil, not a registered converter.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseConversationParticipantCrossRef> crossRefs,
      Continuation<? super List<Long>> continuation) {
    // Passing true runs the callable on Room's transaction executor. The inner transaction makes
    // the list atomic, so a throw on any element undoes the earlier inserts.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // One row id per element in list order, with -1 for each ignored one: inserting [a, b]
          // with b already present gives [id of a, -1].
          List<Long> _result = __insertionAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnIdsList(crossRefs);
          // Reached only if no insert threw; otherwise endTransaction rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseConversationParticipantCrossRef crossRef,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfDatabaseConversationParticipantCrossRef.insertAndReturnId(crossRef);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseConversationParticipantCrossRef crossRef,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfDatabaseConversationParticipantCrossRef.handle(crossRef);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
