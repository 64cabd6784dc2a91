/*
 * Stores DatabaseFormInputs entities in the DatabaseFormInputs table through three Room adapters.
 * The constructor builds the adapters once over one RoomDatabase, and all of them identify a row
 * by parentEntryId. Insert and update run inside a database transaction that CoroutinesRoom
 * dispatches, and they report their outcome through the caller's Continuation. There is no delete
 * method here: DeleteFormInputsCallable reaches the database and the deletion adapter through the
 * package-level static accessors, and it follows the same begin, mark-successful, end order.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings( "unchecked" )
public final class FormInputsDao_Impl extends FormInputsDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public FormInputsDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DatabaseFormInputs>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE turns a conflicting row into a silent no-op instead of an error, so
                // insertAndReturnId reports -1 for that row rather than throwing.
                return "INSERT OR IGNORE INTO `DatabaseFormInputs` (`parentEntryId`,`formTitle`,`message`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
                // Values are bound by position in the column order of the INSERT; none of the
                // three values has a null check before binding.
                stmt.bindString(1, value.getParentEntryId());
                stmt.bindString(2, value.getFormTitle());
                stmt.bindString(3, value.getMessage());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormInputs>(database) {
            @Override
            protected String createQuery() {
                // Only parentEntryId is matched, so every other field of the entity passed to a
                // delete is ignored.
                return "DELETE FROM `DatabaseFormInputs` WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
                stmt.bindString(1, value.getParentEntryId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormInputs>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation throw, and the throw skips
                // setTransactionSuccessful in update(), so the whole transaction rolls back.
                return "UPDATE OR ABORT `DatabaseFormInputs` SET `parentEntryId` = ?,`formTitle` = ?,`message` = ? WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormInputs value) {
                stmt.bindString(1, value.getParentEntryId());
                stmt.bindString(2, value.getFormTitle());
                stmt.bindString(3, value.getMessage());
                // The fourth placeholder is the WHERE key, read from the same getter as the first,
                // so an update can rewrite formTitle and message but never moves a row to another
                // parentEntryId.
                stmt.bindString(4, value.getParentEntryId());
            }
        };
    }

    /**
     * Package-level accessors that expose the private database and adapters to helper callables in
     * this package, such as DeleteFormInputsCallable.
     */
    static RoomDatabase getDatabase(FormInputsDao_Impl impl) {
        return impl.database;
    }

    static EntityDeletionOrUpdateAdapter getDeletionAdapter(FormInputsDao_Impl impl) {
        return impl.deletionAdapter;
    }

    static EntityInsertionAdapter getInsertionAdapter(FormInputsDao_Impl impl) {
        return impl.insertionAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(FormInputsDao_Impl impl) {
        return impl.updateAdapter;
    }

    /**
     * The list is empty because every column is bound as a plain string, so no type converters are
     * needed.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<DatabaseFormInputs> inputs,
            Continuation<? super List<Long>> continuation) {
        // The true flag makes CoroutinesRoom run the callable as a transaction; the result or any
        // exception goes back through the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // The result holds one row id per input, in list order, with -1 for each row
                    // skipped by OR IGNORE; an empty input gives an empty list.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(inputs);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DatabaseFormInputs input,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // The id of the new row, or -1 if the row was ignored because of a conflict.
                    Long _result = insertionAdapter.insertAndReturnId(input);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final DatabaseFormInputs input,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is 0 when no row has this
                    // parentEntryId.
                    int _result = updateAdapter.handle(input);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
