/*
 * Room-backed data access for participant menus, a table keyed only by entryId. The constructor
 * builds four SQL adapters (insert-or-ignore, insert-or-replace, delete, update) that share one
 * RoomDatabase. The package-level Callables reach them through the static accessors and wrap each
 * write in its own transaction. Coroutine entry points hand their Callables to
 * CoroutinesRoom.execute. insertParticipantMenu writes with replace semantics, and
 * getEntryIdsByConversationId joins menus to conversation entries to list the menu entry ids of
 * one conversation.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ClientMenuDao_Impl extends ClientMenuDao {
  /**
   * Shared by every adapter and by the query code; all transactions in this DAO begin and end on
   * it.
   */
  private final RoomDatabase database;

  /**
   * Used by the single and list insert Callables; a duplicate entryId is silently skipped.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Used by insertParticipantMenu and the list-replace Callable; a duplicate entryId overwrites
   * the stored row.
   */
  private final EntityInsertionAdapter insertOrReplaceAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public ClientMenuDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DatabaseParticipantMenu>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DatabaseParticipantMenu value) {
        // The entity's only column is bound here, so entryId must be non-null for bindString to
        // accept it.
        statement.bindString(1, value.getEntryId());
      }
    };
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<DatabaseParticipantMenu>(database) {
      @Override
      protected String createQuery() {
        // Same binding as the ignore adapter; only the conflict clause differs, and it decides
        // whether a repeated entryId is skipped or replaces the row.
        return "INSERT OR REPLACE INTO `DatabaseParticipantMenu` (`entryId`) VALUES (?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DatabaseParticipantMenu value) {
        statement.bindString(1, value.getEntryId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseParticipantMenu>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseParticipantMenu` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DatabaseParticipantMenu value) {
        statement.bindString(1, value.getEntryId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseParticipantMenu>(database) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT stops the statement with an error if the new value breaks a constraint,
        // instead of skipping or replacing.
        return "UPDATE OR ABORT `DatabaseParticipantMenu` SET `entryId` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DatabaseParticipantMenu value) {
        // Both placeholders take the same entryId, so SET writes back the value it matched on. The
        // count handle returns is therefore the number of stored rows with that id, for example 0
        // when the menu was never inserted.
        statement.bindString(1, value.getEntryId());
        statement.bindString(2, value.getEntryId());
      }
    };
  }

  // Accessors used by the transaction callables of this DAO.
  static RoomDatabase getDatabase(ClientMenuDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(ClientMenuDao_Impl impl) {
    return impl.deleteAdapter;
  }

  static EntityInsertionAdapter getInsertAdapter(ClientMenuDao_Impl impl) {
    return impl.insertAdapter;
  }

  static EntityInsertionAdapter getInsertOrReplaceAdapter(ClientMenuDao_Impl impl) {
    return impl.insertOrReplaceAdapter;
  }

  static EntityDeletionOrUpdateAdapter getUpdateAdapter(ClientMenuDao_Impl impl) {
    return impl.updateAdapter;
  }

  /**
   * This DAO converts no custom column types, so the list is empty.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertParticipantMenu(final DatabaseParticipantMenu menu,
      Continuation<? super Long> $completion) {
    // The true flag tells CoroutinesRoom this block writes, so it runs on Room's transaction
    // executor. The explicit begin, mark and end steps around the insert commit it only if it
    // succeeds.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new row id; with OR REPLACE a clashing entryId is removed first, so the id
          // is that of the fresh row.
          Long _result = insertOrReplaceAdapter.insertAndReturnId(menu);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getEntryIdsByConversationId(final UUID conversationId,
      Continuation<? super List<String>> $completion) {
    // The INNER JOIN drops menus with no matching conversation entry, and the ORDER BY returns ids
    // oldest entry first. The 1 is the number of bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `DatabaseParticipantMenu`.`entryId` FROM `DatabaseParticipantMenu` INNER JOIN `DatabaseConversationEntry` ON `DatabaseConversationEntry`.`entryId` = `DatabaseParticipantMenu`.`entryId` WHERE `DatabaseConversationEntry`.`conversationId` = ? ORDER BY `DatabaseConversationEntry`.`timestamp` ASC", 1);
    // conversationId is stored as a blob, so the UUID is turned into its byte form before binding;
    // binding a string would match nothing.
    _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
    // The false flag marks a read with no transaction of its own. The cancellation signal lets a
    // cancelled coroutine interrupt the query.
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
      @Override
      public List<String> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Sized to the row count; an empty result gives an empty list, never null.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is the only column selected, the menu's entryId.
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          // The cursor is closed before the query object goes back to Room's pool; the query must
          // not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
