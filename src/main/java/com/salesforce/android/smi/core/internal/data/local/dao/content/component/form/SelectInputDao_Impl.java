/*
 * Maps select-type form inputs to the `DatabaseSelectInput` table through Room. The constructor
 * builds one insert, one delete and one update adapter around the shared database. Each public
 * method hands CoroutinesRoom a callable that opens a transaction, runs one adapter, marks success
 * and ends the transaction. A row is identified by the pair of `id` and `parentSectionId`, which
 * the delete and update statements both match on. The input type enum is written as text by a
 * private converter that both the insert and update bindings call.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelectInputDao_Impl extends SelectInputDao {
  // Shared by all three adapters, by the coroutine callables here and, through the static
  // accessor, by the separate delete callable.
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public SelectInputDao_Impl(RoomDatabase db) {
    this.database = db;
    // Binds the eight columns in the order the INSERT lists them; nullable fields get SQL NULL
    // rather than a default value.
    this.insertAdapter = new EntityInsertionAdapter<DatabaseInput.DatabaseSelectInput>(database ) {
      @Override
      protected String createQuery() {
        // OR IGNORE means a row that breaks a uniqueness or key constraint is skipped without an
        // exception, and the existing row stays as it was.
        return "INSERT OR IGNORE INTO `DatabaseSelectInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseInput.DatabaseSelectInput value) {
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        final Integer _tmp;
        // Three-state flag: null stays NULL, true is stored as 1 and false as 0, so an unknown
        // required flag stays distinct from not required.
        _tmp = value.getRequired() == null ? null : (value.getRequired() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getMultipleSelection() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSelectedOptionIndex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSelectedOptionIndex());
        }
        final String _tmp_2;
        // Stored as the enum name text; a constant the converter does not list throws
        // IllegalArgumentException, which aborts the running transaction.
        _tmp_2 = SelectInputDao_Impl.this.convertInputType(value.getInputType());
        stmt.bindString(8, _tmp_2);
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput>(database ) {
      @Override
      protected String createQuery() {
        // Matches on both key columns, so an input with the same id under a different section is
        // left alone.
        return "DELETE FROM `DatabaseSelectInput` WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseInput.DatabaseSelectInput value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getParentSectionId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseInput.DatabaseSelectInput>(database ) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint conflict throw, so the surrounding transaction is never
        // marked successful and rolls back.
        return "UPDATE OR ABORT `DatabaseSelectInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`multipleSelection` = ?,`selectedOptionIndex` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseInput.DatabaseSelectInput value) {
        stmt.bindLong(1, value.getParentSectionId());
        stmt.bindString(2, value.getId());
        stmt.bindString(3, value.getLabel());
        if (value.getHintText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHintText());
        }
        final Integer _tmp;
        _tmp = value.getRequired() == null ? null : (value.getRequired() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.getMultipleSelection() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getSelectedOptionIndex() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSelectedOptionIndex());
        }
        final String _tmp_2;
        _tmp_2 = SelectInputDao_Impl.this.convertInputType(value.getInputType());
        stmt.bindString(8, _tmp_2);
        // The WHERE key comes from the same object as the SET values, so this rewrites the row
        // already holding that id and parent; it cannot move a row to a new key.
        stmt.bindString(9, value.getId());
        stmt.bindLong(10, value.getParentSectionId());
      }
    };
  }

  // Accessors used by the delete callable, which is a separate class.
  static RoomDatabase getDatabase(SelectInputDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(SelectInputDao_Impl impl) {
    return impl.deleteAdapter;
  }

  // Empty because the only enum column is converted by the private method below rather than by a
  // registered type converter.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseInput.DatabaseSelectInput> readers,
      Continuation<? super List<Long>> continuation) {
    // The true flag runs the callable in a transaction context; the Object returned is either the
    // result or the coroutine suspension marker.
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list shares one transaction, so if any row throws, none of the rows are
          // kept.
          List<Long> _result = insertAdapter.insertAndReturnIdsList(readers);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even when an insert throws; since setTransactionSuccessful was then skipped, this
          // rolls back instead of committing.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseInput.DatabaseSelectInput databaseInput,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          Long _result = insertAdapter.insertAndReturnId(databaseInput);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseInput.DatabaseSelectInput input,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the number of rows changed, 0 when no row has this id and parent pair.
          int _total = updateAdapter.handle(input);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Maps each of the four listed constants to its own name, e.g. DatePickerInput becomes
  // "DatePickerInput"; a null value fails at the switch with a NullPointerException.
  private String convertInputType(Input.InputType _value) {
    switch(_value) {
      case SelectInput:
        return "SelectInput";
      case OptionPickerInput:
        return "OptionPickerInput";
      case DatePickerInput:
        return "DatePickerInput";
      case TextInput:
        return "TextInput";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
