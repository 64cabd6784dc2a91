/*
 * Stores form sections in the `DatabaseSingleInputSection` table through Room. Three statement
 * adapters, one each for insert, delete and update, are built once in the constructor over the
 * shared database. Suspend methods each run one adapter inside its own transaction via
 * CoroutinesRoom. A row is identified by the numeric `id` alone, and on insert an id of 0 is sent
 * as NULL. The section type enum is written as text by a private converter that both insert and
 * update use.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SingleInputSectionDao_Impl extends SingleInputSectionDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public SingleInputSectionDao_Impl(RoomDatabase db) {
    this.database = db;
    this.insertAdapter = new EntityInsertionAdapter<DatabaseSingleInputSection>(database ) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, e.g. id 0 binds as NULL while id 12 stays 12,
        // so a section not yet given an id is not stored with 0 as its key; OR IGNORE skips rows
        // that clash with an existing key.
        return "INSERT OR IGNORE INTO `DatabaseSingleInputSection` (`parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseSingleInputSection value) {
        stmt.bindString(1, value.getParentEntryId());
        if (value.getNextSectionInputId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNextSectionInputId());
        }
        final Integer _tmp;
        // Three-state flag: null is stored as NULL, true as 1 and false as 0, so a missing submit
        // flag stays distinct from false.
        _tmp = value.getSubmitForm() == null ? null : (value.getSubmitForm() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final String _tmp_1;
        // Sent as the enum name text; any section type the converter does not list throws and
        // stops the insert.
        _tmp_1 = SingleInputSectionDao_Impl.this.convertSectionType(value.getSectionType());
        stmt.bindString(4, _tmp_1);
        stmt.bindLong(5, value.getId());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseSingleInputSection>(database ) {
      @Override
      protected String createQuery() {
        // Only the id is matched, so the parent entry and the other fields of the passed object
        // play no part in which row is removed.
        return "DELETE FROM `DatabaseSingleInputSection` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseSingleInputSection value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseSingleInputSection>(database ) {
      @Override
      protected String createQuery() {
        // OR ABORT turns a constraint conflict into an exception, which leaves the transaction
        // unmarked so that it rolls back.
        return "UPDATE OR ABORT `DatabaseSingleInputSection` SET `parentEntryId` = ?,`nextSectionInputId` = ?,`submitForm` = ?,`sectionType` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt,
          final DatabaseSingleInputSection value) {
        stmt.bindString(1, value.getParentEntryId());
        if (value.getNextSectionInputId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNextSectionInputId());
        }
        final Integer _tmp;
        _tmp = value.getSubmitForm() == null ? null : (value.getSubmitForm() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = SingleInputSectionDao_Impl.this.convertSectionType(value.getSectionType());
        stmt.bindString(4, _tmp_1);
        stmt.bindLong(5, value.getId());
        // The same id fills both the SET and WHERE slots, so the update rewrites the row that
        // already has this id and cannot change a section's id; unlike insert, an id of 0 is bound
        // here as 0, not NULL.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  // Accessors used by the delete callable, which is a separate class.
  static RoomDatabase getDatabase(SingleInputSectionDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter getDeleteAdapter(SingleInputSectionDao_Impl impl) {
    return impl.deleteAdapter;
  }

  // Empty since the section type is converted by the private method below rather than by a
  // registered converter.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DatabaseSingleInputSection> readers,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // One transaction covers the whole list, so a row that throws discards the rows before
          // it, while rows skipped by OR IGNORE do not throw.
          List<Long> _result = insertAdapter.insertAndReturnIdsList(readers);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseSingleInputSection databaseInput,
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
  public Object update(final DatabaseSingleInputSection section,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the count of rows changed, 0 when no row has this id.
          int _total = updateAdapter.handle(section);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Only SingleInputSection has a text form; every other constant throws IllegalArgumentException,
  // and a null value fails at the switch with a NullPointerException.
  private String convertSectionType(InputSection.SectionType _value) {
    switch(_value) {
      case SingleInputSection:
        return "SingleInputSection";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
