/*
 * Stores DatabaseRecordResult entities in the DatabaseRecordResult table, using Room adapters that
 * the constructor creates once over a shared RoomDatabase. Rows are keyed by parentEntryId for
 * delete and update. The boolean isCreated is stored as an integer, and resultMessage may be
 * stored as NULL. Insert and update are suspend-style methods: each wraps its adapter call in an
 * explicit transaction and runs it through CoroutinesRoom. DeleteDatabaseRecordResultCallable
 * performs deletes by fetching the database and the deletion adapter through the static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings( "unchecked" )
public final class FormRecordResultDao_Impl extends FormRecordResultDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public FormRecordResultDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DatabaseRecordResult>(database) {
            @Override
            protected String createQuery() {
                // OR IGNORE skips a row that conflicts with an existing one without raising an
                // error; the id reported for that row is then -1.
                return "INSERT OR IGNORE INTO `DatabaseRecordResult` (`parentEntryId`,`recordReferenceId`,`isCreated`,`resultMessage`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
                stmt.bindString(1, value.getParentEntryId());
                stmt.bindString(2, value.getRecordReferenceId());
                // SQLite has no boolean column type, so isCreated is stored as 1 for true and 0
                // for false, and a reader must map it back from 0/1.
                final int _tmp;
                _tmp = value.isCreated() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                // resultMessage is the only nullable column here, so a null message becomes SQL
                // NULL instead of being passed to bindString.
                if (value.getResultMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getResultMessage());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRecordResult>(database) {
            @Override
            protected String createQuery() {
                // The delete matches on parentEntryId alone; recordReferenceId, isCreated and
                // resultMessage of the passed entity play no part.
                return "DELETE FROM `DatabaseRecordResult` WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
                stmt.bindString(1, value.getParentEntryId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseRecordResult>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation throw out of handle, so update() never
                // marks the transaction successful and it rolls back.
                return "UPDATE OR ABORT `DatabaseRecordResult` SET `parentEntryId` = ?,`recordReferenceId` = ?,`isCreated` = ?,`resultMessage` = ? WHERE `parentEntryId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseRecordResult value) {
                stmt.bindString(1, value.getParentEntryId());
                stmt.bindString(2, value.getRecordReferenceId());
                final int _tmp;
                _tmp = value.isCreated() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (value.getResultMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getResultMessage());
                }
                // Placeholder 5 is the WHERE key and comes from the same getter as placeholder 1,
                // so the key column is rewritten with its own value. For example, an entity with
                // parentEntryId "x" updates only the row "x" and returns 0 if there is none.
                stmt.bindString(5, value.getParentEntryId());
            }
        };
    }

    /**
     * Accessors through which package helpers such as DeleteDatabaseRecordResultCallable reach the
     * private database and adapters.
     */
    static RoomDatabase getDatabase(FormRecordResultDao_Impl impl) {
        return impl.database;
    }

    static EntityDeletionOrUpdateAdapter getDeletionAdapter(FormRecordResultDao_Impl impl) {
        return impl.deletionAdapter;
    }

    static EntityInsertionAdapter getInsertionAdapter(FormRecordResultDao_Impl impl) {
        return impl.insertionAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(FormRecordResultDao_Impl impl) {
        return impl.updateAdapter;
    }

    /**
     * The list is empty because the boolean-to-integer mapping is done inline in bind, so no
     * separate converters are required.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<DatabaseRecordResult> results,
            Continuation<? super List<Long>> continuation) {
        // Passing true asks CoroutinesRoom to run the callable as a transaction, and the
        // continuation receives the returned ids or the thrown exception.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                database.beginTransaction();
                try {
                    // The ids come back in the same order as `results`, one per element, with -1
                    // for each element that OR IGNORE skipped.
                    List<Long> _result = insertionAdapter.insertAndReturnIdsList(results);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insert(final DatabaseRecordResult result,
            Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // The row id of the inserted result, or -1 when the insert was ignored.
                    Long _result = insertionAdapter.insertAndReturnId(result);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final DatabaseRecordResult result,
            Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    // The count of updated rows is returned: 1 when a row with this parentEntryId
                    // exists, otherwise 0.
                    int _result = updateAdapter.handle(result);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }
}
