/*
 * Persists date-picker form inputs in the `DatabaseDatePickerInput` table through three statement
 * adapters built once in the constructor, all sharing one RoomDatabase. Insert, insertAll and
 * update each hand a Callable to CoroutinesRoom.execute. That Callable begins a transaction, runs
 * its adapter, marks the transaction successful and then ends it in a finally block. If the
 * adapter throws, the transaction ends without being marked successful and the write is rolled
 * back. Rows are identified by the pair of id and parentSectionId, which both the delete and
 * update statements match on. Deletion runs in a separate callable, which reaches the database and
 * deletion adapter through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class DatePickerInputDao_Impl extends DatePickerInputDao {
  /**
   * Shared by every adapter and every transaction in this class; each write begins and ends its
   * transaction on this instance.
   */
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DatabaseInput.DatabaseDatePickerInput> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseDatePickerInput> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseDatePickerInput> updateAdapter;

  public DatePickerInputDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseInput.DatabaseDatePickerInput>(database) {
      @Override
      protected String createQuery() {
        // The column order here fixes bind indices 1 to 10 below, so a column change must update
        // both together. INSERT OR IGNORE skips a row that breaks a constraint instead of failing
        // the statement.
        return "INSERT OR IGNORE INTO `DatabaseDatePickerInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseDatePickerInput value) {
        // parentSectionId, id and label are bound with no null branch, as is inputType below. Hint
        // text, required and the three date strings may be null and are stored as SQL NULL.
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        // The nullable Boolean is stored as an integer: true becomes 1 and false becomes 0. Null
        // stays SQL NULL rather than being treated as false.
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getDateFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateFormat());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getMinimumDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMinimumDate());
        }
        if (value.getMaximumDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaximumDate());
        }
        // The input type is stored as its constant name, so DatePickerInput is written as the text
        // "DatePickerInput".
        stmt.bindString(10, __InputType_inputTypeToString(value.getInputType()));
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseDatePickerInput>(database) {
      @Override
      protected String createQuery() {
        // Only the key pair is bound, so any object with a matching id and parentSectionId deletes
        // the row, whatever its other fields hold.
        return "DELETE FROM `DatabaseDatePickerInput` WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseDatePickerInput value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getParentSectionId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseDatePickerInput>(database) {
      @Override
      protected String createQuery() {
        // SET rewrites every column, including both key columns, from the object. WHERE matches on
        // the same object's key, so parameters 11 and 12 repeat parameters 2 and 1. Under UPDATE
        // OR ABORT, a constraint violation throws, and the transaction then ends unmarked.
        return "UPDATE OR ABORT `DatabaseDatePickerInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`dateFormat` = ?,`startDate` = ?,`minimumDate` = ?,`maximumDate` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInput.DatabaseDatePickerInput value) {
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        final Integer _tmp;
        if (value.getRequired() == null) {
          _tmp = null;
        } else {
          _tmp = value.getRequired() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getDateFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDateFormat());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getMinimumDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMinimumDate());
        }
        if (value.getMaximumDate() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getMaximumDate());
        }
        stmt.bindString(10, __InputType_inputTypeToString(value.getInputType()));
        // Because the WHERE values come from the same object, an update cannot move a row to a new
        // key. An object whose key has no stored row changes nothing, and the count is 0.
        stmt.bindString(11, value.getId());
        stmt.bindLong(12, value.getParentSectionId());
      }
    };
  }

  /**
   * Give the delete callable in this package access to the private database and deletion adapter.
   */
  static RoomDatabase getDatabase(DatePickerInputDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseDatePickerInput> getDeletionAdapter(DatePickerInputDao_Impl impl) {
    return impl.deletionAdapter;
  }

  /**
   * Maps each InputType to its constant name. A constant not listed throws
   * IllegalArgumentException, and a null type throws NullPointerException at the switch. Either
   * exception fails the surrounding insert or update.
   */
  private String __InputType_inputTypeToString(Input.InputType _value) {
    switch (_value) {
      case SelectInput: {
        return "SelectInput";
      }
      case OptionPickerInput: {
        return "OptionPickerInput";
      }
      case DatePickerInput: {
        return "DatePickerInput";
      }
      case TextInput: {
        return "TextInput";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * No converter classes are needed because the enum and Boolean mappings are done inline in this
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseInput.DatabaseDatePickerInput> inputs,
      Continuation<? super List<Long>> $completion) {
    // The true argument tells CoroutinesRoom that the callable performs a transaction.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list is written in one transaction, so an exception on any row leaves none
          // of the list committed.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(inputs);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseInput.DatabaseDatePickerInput input, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the row id reported for the single insert, and commits only after the adapter
          // returns.
          Long _result = insertionAdapter.insertAndReturnId(input);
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
  public Object update(final DatabaseInput.DatabaseDatePickerInput input, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle returns how many rows the UPDATE changed, which is 0 when no row has this id
          // and parentSectionId.
          int _total = updateAdapter.handle(input);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
