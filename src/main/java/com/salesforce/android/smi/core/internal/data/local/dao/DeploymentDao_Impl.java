/*
 * Stores DatabaseDeployment rows on a RoomDatabase, with developerName as the key that the delete
 * and update statements match on. The constructor builds three prepared-statement adapters:
 * insert-or-ignore, delete and update. The suspend methods run these through
 * CoroutinesRoom.execute, and each write is wrapped in its own begin/success/end transaction.
 * getAll reads every row through a pooled query and a cursor. The static accessors give the
 * separate callable classes the database and the delete adapter, and those classes repeat the same
 * transaction pattern.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeploymentDao_Impl extends DeploymentDao {
  // Every adapter and callable runs its statements on this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DatabaseDeployment> __insertionAdapterOfDatabaseDeployment;

  private final EntityDeletionOrUpdateAdapter<DatabaseDeployment> __deletionAdapterOfDatabaseDeployment;

  private final EntityDeletionOrUpdateAdapter<DatabaseDeployment> __updateAdapterOfDatabaseDeployment;

  public DeploymentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR IGNORE, a conflicting row is skipped instead of raising an error, and the id
    // returned for that skipped row is -1.
    this.__insertionAdapterOfDatabaseDeployment = new EntityInsertionAdapter<DatabaseDeployment>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseDeployment value) {
        // Indexes are 1-based and follow the column order in the INSERT above.
        stmt.bindString(1, value.getDeveloperName());
        stmt.bindString(2, value.getOrganizationId());
      }
    };
    // Rows are matched on developerName alone, so the organizationId of the passed object plays no
    // part in which row is deleted.
    this.__deletionAdapterOfDatabaseDeployment = new EntityDeletionOrUpdateAdapter<DatabaseDeployment>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseDeployment` WHERE `developerName` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseDeployment value) {
        stmt.bindString(1, value.getDeveloperName());
      }
    };
    this.__updateAdapterOfDatabaseDeployment = new EntityDeletionOrUpdateAdapter<DatabaseDeployment>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `DatabaseDeployment` SET `developerName` = ?,`organizationId` = ? WHERE `developerName` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          DatabaseDeployment value) {
        // developerName is bound as both the new value (1) and the WHERE key (3). The row is found
        // by the object's own name, so only organizationId can actually change, and a name with no
        // row updates nothing.
        stmt.bindString(1, value.getDeveloperName());
        stmt.bindString(2, value.getOrganizationId());
        stmt.bindString(3, value.getDeveloperName());
      }
    };
  }

  // Accessors for the callables that live in their own class files.
  static RoomDatabase getDatabase(DeploymentDao_Impl impl) {
    return impl.__db;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseDeployment> getDeletionAdapter(DeploymentDao_Impl impl) {
    return impl.__deletionAdapterOfDatabaseDeployment;
  }

  // Returns the library's shared immutable empty list, which callers cannot add to.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  // The Object return follows Kotlin's suspend convention: the method returns either the result or
  // a suspension marker, and the result is delivered through continuation.
  @Override
  public Object insertAll(final List<DatabaseDeployment> deployments,
      Continuation<? super List<Long>> continuation) {
    // true marks the work as a write transaction for Room's dispatcher. The explicit begin/end
    // below keeps the whole list in one transaction, so an exception rolls back every row already
    // inserted.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        __db.beginTransaction();
        try {
          // Ids come back one per input, in list order. Inserting [A, B] where B conflicts gives
          // [idA, -1].
          List<Long> _result = __insertionAdapterOfDatabaseDeployment.insertAndReturnIdsList(deployments);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<DatabaseDeployment>> continuation) {
    final String _sql = "SELECT * FROM DatabaseDeployment";
    // Taken from Room's statement pool with 0 bind arguments. The finally block below must release
    // it once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets the read stop if the calling coroutine is cancelled. The false argument
    // means this read does not need a transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DatabaseDeployment>>() {
      @Override
      public List<DatabaseDeployment> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<DatabaseDeployment> _result = new ArrayList<DatabaseDeployment>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DatabaseDeployment _item;
            final String _tmpDeveloperName;
            _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            _item = new DatabaseDeployment(_tmpDeveloperName,_tmpOrganizationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Returns the pooled statement after the cursor is closed. _statement must not be
          // touched after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseDeployment deployment, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() {
        __db.beginTransaction();
        try {
          // A deployment whose developerName already exists is ignored, and the result is then -1.
          Long _result = __insertionAdapterOfDatabaseDeployment.insertAndReturnId(deployment);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseDeployment deployment,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, or 0 when no row matches. If OR ABORT hits
          // a constraint violation it throws, which skips setTransactionSuccessful, and the change
          // is rolled back.
          int _result = __updateAdapterOfDatabaseDeployment.handle(deployment);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
