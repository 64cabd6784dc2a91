/*
 * Persists form input values in the `DatabaseInputValue` table, where each row is keyed by a
 * numeric id. The constructor builds insertion, deletion and update adapters on one shared
 * RoomDatabase. Insert, insertAll and update each run their adapter inside CoroutinesRoom.execute
 * and a transaction that commits only once the adapter call returns. The input-value type and the
 * value type are written as their constant names. A separate delete callable reaches the database
 * and deletion adapter through static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class FormInputValueDao_Impl extends FormInputValueDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DatabaseInputValue> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInputValue> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseInputValue> updateAdapter;

  public FormInputValueDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseInputValue>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL and inserts any other id as given. For example,
        // id 0 binds NULL and id 7 binds 7. INSERT OR IGNORE skips rows that break a constraint.
        return "INSERT OR IGNORE INTO `DatabaseInputValue` (`parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        // parentEntryId, inputValueType and inputValueId are bound with no null branch. The label,
        // valueType and value may each be null and are stored as SQL NULL.
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, __InputValueType_inputValueTypeToString(value.getInputValueType()));
        stmt.bindString(3, value.getInputValueId());
        if (value.getInputValueLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInputValueLabel());
        }
        // A null valueType is checked here before reaching the converter, whose switch would throw
        // NullPointerException on null.
        if (value.getValueType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __ValueType_valueTypeToString(value.getValueType()));
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        stmt.bindLong(7, value.getId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInputValue>(database) {
      @Override
      protected String createQuery() {
        // Matches on id alone, so only the object's id decides which row is removed.
        return "DELETE FROM `DatabaseInputValue` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInputValue>(database) {
      @Override
      protected String createQuery() {
        // Parameters 7 and 8 both take the object's id, so the id column is rewritten to its
        // current value and the row keeps its key.
        return "UPDATE OR ABORT `DatabaseInputValue` SET `parentEntryId` = ?,`inputValueType` = ?,`inputValueId` = ?,`inputValueLabel` = ?,`valueType` = ?,`value` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseInputValue value) {
        stmt.bindString(1, value.getParentEntryId());
        stmt.bindString(2, __InputValueType_inputValueTypeToString(value.getInputValueType()));
        stmt.bindString(3, value.getInputValueId());
        if (value.getInputValueLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInputValueLabel());
        }
        if (value.getValueType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __ValueType_valueTypeToString(value.getValueType()));
        }
        if (value.getValue() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getValue());
        }
        stmt.bindLong(7, value.getId());
        stmt.bindLong(8, value.getId());
      }
    };
  }

  static RoomDatabase getDatabase(FormInputValueDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter<DatabaseInputValue> getDeletionAdapter(FormInputValueDao_Impl impl) {
    return impl.deletionAdapter;
  }

  /**
   * Only these two constants are mapped; any other, or null, throws and fails the write.
   */
  private String __InputValueType_inputValueTypeToString(InputValue.InputValueType _value) {
    switch (_value) {
      case SingleInputValue: {
        return "SingleInputValue";
      }
      case SelectedOptionsInputValue: {
        return "SelectedOptionsInputValue";
      }
      default: {
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  /**
   * Each of the six value types is stored as its constant name, so DateTimeValue becomes
   * "DateTimeValue". An unlisted constant throws IllegalArgumentException.
   */
  private String __ValueType_valueTypeToString(Value.ValueType _value) {
    switch (_value) {
      case TextValue: {
        return "TextValue";
      }
      case IntegerValue: {
        return "IntegerValue";
      }
      case DoubleValue: {
        return "DoubleValue";
      }
      case UrlValue: {
        return "UrlValue";
      }
      case DateValue: {
        return "DateValue";
      }
      case DateTimeValue: {
        return "DateTimeValue";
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
  public Object insertAll(final List<DatabaseInputValue> values,
      Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // The list is written in one transaction, so one failing row leaves none of the list
          // committed.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(values);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final DatabaseInputValue value, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the row id reported for the insert, which for an object with id 0 is where the
          // database-chosen id can be read.
          Long _result = insertionAdapter.insertAndReturnId(value);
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
  public Object update(final DatabaseInputValue value, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns 0 when no row has the object's id. An object still holding id 0 matches no row
          // written through insert, because insert stores 0 as NULL.
          int _total = updateAdapter.handle(value);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
