/*
 * Room-backed data access for the table pairing an entryId with a subject. The constructor builds
 * one insert, one delete and one update statement adapter over the shared RoomDatabase. insert,
 * insertAll and update each pass CoroutinesRoom.execute a callable that wraps its adapter call in
 * begin, mark-successful and end transaction. Deletion and the single-row and list reads run in
 * the $6, $8 and $9 callables of this package, which reach the database and deletion adapter
 * through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationEntryParticipantCrossRefDao_Impl extends ConversationEntryParticipantCrossRefDao {
  // Shared by every adapter and callable of this DAO; all writes begin and end their transaction
  // on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseConversationEntryParticipantCrossRef> __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> __deletionAdapterOfDatabaseConversationEntryParticipantCrossRef;

  private final EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> __updateAdapterOfDatabaseConversationEntryParticipantCrossRef;

  public ConversationEntryParticipantCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityInsertionAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a row that would violate a table constraint is skipped rather than
        // throwing, and its returned row id is -1.
        return "INSERT OR IGNORE INTO `DatabaseConversationEntryParticipantCrossRef` (`entryId`,`subject`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationEntryParticipantCrossRef value) {
        // Indexes 1 and 2 follow the order of the ? placeholders in the SQL above.
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getSubject());
      }
    };
    this.__deletionAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Both columns must match, so only the row with this exact entryId and subject pair is
        // removed.
        return "DELETE FROM `DatabaseConversationEntryParticipantCrossRef` WHERE `entryId` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationEntryParticipantCrossRef value) {
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getSubject());
      }
    };
    this.__updateAdapterOfDatabaseConversationEntryParticipantCrossRef = new EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // The SET values equal the WHERE values, so a matched row is rewritten with the same
        // contents. handle returns the matched row count, which is 0 when the pair is absent, and
        // OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `DatabaseConversationEntryParticipantCrossRef` SET `entryId` = ?,`subject` = ? WHERE `entryId` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseConversationEntryParticipantCrossRef value) {
        stmt.bindString(1, value.getEntryId());
        stmt.bindString(2, value.getSubject());
        // Parameters 3 and 4 fill the WHERE clause, from the same object as 1 and 2.
        stmt.bindString(3, value.getEntryId());
        stmt.bindString(4, value.getSubject());
      }
    };
  }

  // Accessors for the callables declared in separate classes of this package.
  static RoomDatabase getDb(ConversationEntryParticipantCrossRefDao_Impl dao) {
    return dao.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseConversationEntryParticipantCrossRef> getDeletionAdapter(
      ConversationEntryParticipantCrossRefDao_Impl dao) {
    return dao.__deletionAdapterOfDatabaseConversationEntryParticipantCrossRef;
  }

  // Empty because every column here binds as a plain string.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseConversationEntryParticipantCrossRef> crossRefs,
      Continuation<? super List<Long>> continuation) {
    // Passing true has Room run the callable on its transaction executor. The explicit transaction
    // inside also makes the whole list atomic, so a throw on any element undoes the earlier
    // inserts.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // One row id per input element, in list order, with -1 for each element ignored as a
          // conflict: inserting [a, b] when b already exists gives [id of a, -1].
          List<Long> _result = __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnIdsList(crossRefs);
          // Reached only if no insert threw; without it endTransaction would roll back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseConversationEntryParticipantCrossRef crossRef,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // Row id of the new row, or -1 when the pair was ignored.
          long _result = __insertionAdapterOfDatabaseConversationEntryParticipantCrossRef.insertAndReturnId(crossRef);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseConversationEntryParticipantCrossRef crossRef,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfDatabaseConversationEntryParticipantCrossRef.handle(crossRef);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
