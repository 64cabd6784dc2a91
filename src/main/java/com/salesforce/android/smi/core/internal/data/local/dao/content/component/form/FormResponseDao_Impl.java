/*
 * Stores DatabaseFormResponse entities in the DatabaseFormResponse table through Room insertion,
 * deletion and update adapters that share one RoomDatabase. Each adapter turns the FormResultType
 * enum into text with resultTypeToString, and that method accepts only three constants. formTitle
 * may be stored as NULL. Insert and update run inside explicit transactions dispatched by
 * CoroutinesRoom. DeleteFormResponseCallable uses the static accessors to reach the database and
 * the deletion adapter, and convertResultType exposes the enum mapping to other classes in the
 * package.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings( "unchecked" )
public final class FormResponseDao_Impl extends FormResponseDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public FormResponseDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DatabaseFormResponse>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE drops a conflicting row without an error, and -1 is reported as its
                // row id.
                return "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
                stmt.bindString(1, value.getParentEntryId());
                String _tmp;
                // The enum is stored by the name of its constant, so FormRecordsResult becomes the
                // text "FormRecordsResult"; a constant outside the three mapped ones makes the
                // insert throw before any SQL runs.
                _tmp = resultTypeToString(value.getResultType());
                stmt.bindString(2, _tmp);
                // formTitle is nullable, so a missing title is bound as SQL NULL rather than
                // passed to bindString.
                if (value.getFormTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFormTitle());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormResponse>(database) {
            @Override
            protected String createQuery() {
                // The row is found by parentEntryId alone, so resultType and formTitle on the
                // passed entity do not affect which row is deleted.
                return "DELETE FROM `DatabaseFormResponse` WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
                stmt.bindString(1, value.getParentEntryId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseFormResponse>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT turns a constraint violation into an exception, and the transaction in
                // update() then ends without success and rolls back.
                return "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ? WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseFormResponse value) {
                stmt.bindString(1, value.getParentEntryId());
                String _tmp;
                _tmp = resultTypeToString(value.getResultType());
                stmt.bindString(2, _tmp);
                if (value.getFormTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFormTitle());
                }
                // The WHERE placeholder reuses the parentEntryId bound in position 1, so an update
                // can change resultType and formTitle but keeps the row under the same key.
                stmt.bindString(4, value.getParentEntryId());
            }
        };
    }

    static RoomDatabase getDatabase(FormResponseDao_Impl impl) {
        return impl.database;
    }

    static EntityDeletionOrUpdateAdapter getDeletionAdapter(FormResponseDao_Impl impl) {
        return impl.deletionAdapter;
    }

    static EntityInsertionAdapter getInsertionAdapter(FormResponseDao_Impl impl) {
        return impl.insertionAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(FormResponseDao_Impl impl) {
        return impl.updateAdapter;
    }

    /**
     * Gives other classes in the package access to the private enum-to-string mapping, with the
     * same failure on unmapped values.
     */
    static String convertResultType(FormResponseDao_Impl impl, FormResult.FormResultType type) {
        return impl.resultTypeToString(type);
    }

    /**
     * No converter classes are needed because the enum is turned into text by resultTypeToString
     * inside this class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<DatabaseFormResponse> responses,
            Continuation<? super List<Long>> continuation) {
        // With the transaction flag set, CoroutinesRoom runs the callable as a transaction and
        // completes the continuation with its result or exception.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // One row id per response, in list order, where -1 marks a response that OR
                    // IGNORE skipped.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(responses);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DatabaseFormResponse response,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Yields the new row id, or -1 if a conflict caused the row to be ignored.
                    Long _result = insertionAdapter.insertAndReturnId(response);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final DatabaseFormResponse response,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns the number of rows updated, which is 0 when no row carries this
                    // parentEntryId.
                    int _result = updateAdapter.handle(response);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Maps each known FormResultType to the text stored in the resultType column. A null argument
     * throws NullPointerException at the switch, because Java switches on enums dereference the
     * value.
     */
    private String resultTypeToString(FormResult.FormResultType _value) {
        switch (_value) {
            case FormInputsResponse: return "FormInputsResponse";
            case FormErrorResult: return "FormErrorResult";
            case FormRecordsResult: return "FormRecordsResult";
            // Any enum constant not listed above is rejected here, so a new FormResultType needs
            // its own case before it can be stored.
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }
}
