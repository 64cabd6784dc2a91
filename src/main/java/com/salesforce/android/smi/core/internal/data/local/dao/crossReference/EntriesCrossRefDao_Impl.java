/*
 * Implements the participant cross-reference DAO on a Room database. The constructor builds one
 * insert, one delete and one update statement adapter for the `DatabaseEntriesParticipantCrossRef`
 * table, and each adapter binds unitId and subject. The insert and update methods wrap their
 * adapter call in a Callable that CoroutinesRoom runs as a suspending write, and each Callable
 * opens its own transaction around that call. Package-level static accessors give the private
 * database and adapters to the separate delete, find and list Callables, so those share this
 * instance's database and prepared statements.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("ALL")
public final class EntriesCrossRefDao_Impl extends EntriesCrossRefDao {
  private final RoomDatabase database;

  /**
   * This statement is built once and reused for every insert. Its OR IGNORE clause skips a row
   * that would break a table constraint instead of failing the transaction.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Matches both unitId and subject, so only the exact pair is removed.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public EntriesCrossRefDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseEntriesParticipantCrossRef` (`unitId`,`subject`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        // Android's bindString rejects null, so a null subject fails before the statement runs.
        stmt.bindString(2, value.getSubject());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseEntriesParticipantCrossRef` WHERE `unitId` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        stmt.bindString(2, value.getSubject());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseEntriesParticipantCrossRef>(database) {
      @Override
      protected String createQuery() {
        // Both columns are also the match key, so the SET writes back the same values. The
        // resulting count of 1 or 0 only shows whether the pair exists, and OR ABORT cancels just
        // this statement on a constraint error.
        return "UPDATE OR ABORT `DatabaseEntriesParticipantCrossRef` SET `unitId` = ?,`subject` = ? WHERE `unitId` = ? AND `subject` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseEntriesParticipantCrossRef value) {
        stmt.bindLong(1, value.getUnitId());
        stmt.bindString(2, value.getSubject());
        stmt.bindLong(3, value.getUnitId());
        stmt.bindString(4, value.getSubject());
      }
    };
  }

  /**
   * These package-level accessors let the standalone Callables in this package reach the private
   * database and adapters of a given instance.
   */
  static RoomDatabase getDatabase(EntriesCrossRefDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(EntriesCrossRefDao_Impl impl) {
    return impl.deleteAdapter;
  }

  static EntityInsertionAdapter getInsertAdapter(EntriesCrossRefDao_Impl impl) {
    return impl.insertAdapter;
  }

  static EntityDeletionOrUpdateAdapter getUpdateAdapter(EntriesCrossRefDao_Impl impl) {
    return impl.updateAdapter;
  }

  /**
   * Returns the shared immutable empty list, so callers must not add to it.
   */
  public static List emptyList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List entities,
      Continuation continuation) {
    // The true flag asks CoroutinesRoom for a transactional write. The inner transaction makes the
    // whole batch commit or roll back together, so one failing row undoes the earlier ones.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // Returns one id per entity in list order. For example, inserting three rows where the
          // second is ignored gives [rowId1, -1, rowId3].
          List<Long> _result = insertAdapter.insertAndReturnIdsList(entities);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseEntriesParticipantCrossRef entity,
      Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the new rowid, or -1 when OR IGNORE skipped the row.
          Long _result = insertAdapter.insertAndReturnId(entity);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseEntriesParticipantCrossRef entity,
      Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Starts at zero, so a pair that is not stored reports 0 rows updated.
        int _total = 0;
        database.beginTransaction();
        try {
          _total +=updateAdapter.handle(entity);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
