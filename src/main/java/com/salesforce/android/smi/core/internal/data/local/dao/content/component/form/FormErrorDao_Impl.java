/*
 * Stores form errors in the `DatabaseFormError` table, with insertion, deletion and update
 * adapters built in the constructor on one shared RoomDatabase. Insert, insertAll and update each
 * run inside CoroutinesRoom.execute and an explicit transaction, which is marked successful only
 * after the adapter call returns. Rows are matched by parentEntryId alone, so delete and update
 * reach every row carrying the passed error's entry id. A separate callable uses the static
 * accessors to run deletes.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FormErrorDao_Impl extends FormErrorDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DatabaseFormError> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormError> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseFormError> updateAdapter;

  public FormErrorDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseFormError>(database) {
      @Override
      protected String createQuery() {
        // INSERT OR IGNORE skips a row that breaks a constraint instead of failing the statement,
        // so an insertAll batch carries on past it.
        return "INSERT OR IGNORE INTO `DatabaseFormError` (`parentEntryId`,`errorType`,`errorMessage`,`errorCode`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseFormError value) {
        // parentEntryId, errorType and errorMessage are bound with no null branch; only errorCode
        // may be stored as SQL NULL.
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, __ErrorType_errorTypeToString(value.getErrorType()));
        stmt.bindString(3, value.getErrorMessage());
        if (value.getErrorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getErrorCode());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormError>(database) {
      @Override
      protected String createQuery() {
        // Matches on parentEntryId only. For example, if entry "e1" has three error rows, deleting
        // any one of those errors removes all three.
        return "DELETE FROM `DatabaseFormError` WHERE `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseFormError value) {
        stmt.bindString(1, value.getParentEntryId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormError>(database) {
      @Override
      protected String createQuery() {
        // Every row sharing this parentEntryId is overwritten with this error's type, message and
        // code. Parameter 5 repeats parameter 1.
        return "UPDATE OR ABORT `DatabaseFormError` SET `parentEntryId` = ?,`errorType` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `parentEntryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseFormError value) {
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, __ErrorType_errorTypeToString(value.getErrorType()));
        stmt.bindString(3, value.getErrorMessage());
        if (value.getErrorCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getErrorCode());
        }
        stmt.bindString(5, value.getParentEntryId());
      }
    };
  }

  static RoomDatabase getDatabase(FormErrorDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseFormError> getDeletionAdapter(FormErrorDao_Impl impl) {
    return impl.deletionAdapter;
  }

  /**
   * Stores the ErrorType as its constant name, so FormRequestExpired becomes "FormRequestExpired".
   * An unlisted constant throws IllegalArgumentException, and null throws NullPointerException at
   * the switch.
   */
  private String __ErrorType_errorTypeToString(FormError.ErrorType _value) {
    switch (_value) {
      case InvalidFormResponse: {
        return "InvalidFormResponse";
      }
      case FormRequestExpired: {
        return "FormRequestExpired";
      }
      case ApiResultErrorCode: {
        return "ApiResultErrorCode";
      }
      case InternalServerError: {
        return "InternalServerError";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseFormError> errors,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // All errors in the list go into one transaction, so one failure commits none of them.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(errors);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseFormError error, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(error);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes the entity back through the UPDATE OR ABORT adapter.
  @Override
  public Object update(final DatabaseFormError error, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // The count can exceed 1 when several error rows share the same parentEntryId.
          int _total = updateAdapter.handle(error);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
