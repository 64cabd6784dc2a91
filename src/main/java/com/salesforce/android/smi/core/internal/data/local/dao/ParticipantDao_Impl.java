/*
 * Stores and reads chat participants in a Room table through suspend methods that each run a
 * Callable through CoroutinesRoom.execute. The constructor builds an insert adapter that ignores
 * conflicting rows plus delete and full-update adapters that match on subject; the write methods
 * wrap these adapters in begin, setTransactionSuccessful and endTransaction, so a failure rolls
 * back. The two per-conversation reads differ only in their SQL and share readByConversationId,
 * which binds the conversation UUID and builds each participant by column position. The static
 * accessors give the database and delete adapter to Callables elsewhere in the package.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ParticipantDao_Impl extends ParticipantDao {
    private final RoomDatabase database;
    /**
     * INSERT OR IGNORE: a participant that conflicts with a stored row leaves that row as it is
     * and is reported with row id -1.
     */
    private final EntityInsertionAdapter<DatabaseParticipant> insertAdapter;
    /**
     * Matches on subject only; the other fields of the passed participant are not used.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseParticipant> deleteAdapter;
    /**
     * Rewrites all six columns of the row with the same subject; handle returns 0 when none
     * matches.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseParticipant> updateAdapter;

    public ParticipantDao_Impl(final RoomDatabase __db)  {
        super();

        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DatabaseParticipant>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseParticipant participant) {
                stmt.bindString(1, participant.getSubject());
                // The boolean is stored as 1 or 0; reads treat any nonzero value as true.
                stmt.bindLong(2, participant.isLocal()?1L:0L);
                // app, role and context are nullable and are written as SQL NULL when absent.
                if(participant.getApp() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, participant.getApp());
                }
                if(participant.getRole() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, participant.getRole());
                }
                if(participant.getContext() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, participant.getContext());
                }
                stmt.bindString(6, participant.getDisplayName());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DatabaseParticipant` WHERE `subject` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseParticipant participant) {
                stmt.bindString(1, participant.getSubject());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseParticipant>(__db) {
            @Override
            protected String createQuery() {
                // subject is both set and matched; OR ABORT makes a constraint violation abort the
                // statement and throw.
                return "UPDATE OR ABORT `DatabaseParticipant` SET `subject` = ?,`isLocal` = ?,`app` = ?,`role` = ?,`context` = ?,`displayName` = ? WHERE `subject` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseParticipant participant) {
                stmt.bindString(1, participant.getSubject());
                stmt.bindLong(2, participant.isLocal()?1L:0L);
                if(participant.getApp() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, participant.getApp());
                }
                if(participant.getRole() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, participant.getRole());
                }
                if(participant.getContext() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, participant.getContext());
                }
                stmt.bindString(6, participant.getDisplayName());
                // Index 7 fills WHERE from the same subject as index 1, so an update never changes
                // which subject a row has.
                stmt.bindString(7, participant.getSubject());
            }
        };
    }

    // Access for the callables compiled as separate classes in this package.
    static RoomDatabase getDatabase(ParticipantDao_Impl dao) {
        return dao.database;
    }

    static EntityDeletionOrUpdateAdapter<DatabaseParticipant> getDeleteAdapter(ParticipantDao_Impl dao) {
        return dao.deleteAdapter;
    }

    /**
     * Empty because the UUID argument is converted with UUIDUtil inside this class rather than by
     * a converter class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAll(final List<DatabaseParticipant> participants,
            final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                ParticipantDao_Impl.this.database.beginTransaction();
                try {
                    // Row ids come back in list order, with -1 for each ignored conflict; one
                    // transaction covers the whole list, so an exception discards all of it.
                    List<Long> _result = ParticipantDao_Impl.this.insertAdapter.insertAndReturnIdsList(participants);
                    ParticipantDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    ParticipantDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final DatabaseParticipant participant,
            final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                ParticipantDao_Impl.this.database.beginTransaction();
                try {
                    // The new row id, or -1 when the insert was ignored as a conflict.
                    Long _result = ParticipantDao_Impl.this.insertAdapter.insertAndReturnId(participant);
                    ParticipantDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    ParticipantDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final DatabaseParticipant participant,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                ParticipantDao_Impl.this.database.beginTransaction();
                try {
                    // Rows changed: 1 when a participant with that subject is stored, 0 otherwise.
                    int _result = ParticipantDao_Impl.this.updateAdapter.handle(participant);
                    ParticipantDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    ParticipantDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getByConversationId(final UUID conversationId,
            final Continuation<? super List<DatabaseParticipant>> $completion) {
        // Returns every participant linked to the conversation through the cross-reference table,
        // matched on its identifier column.
        return readByConversationId("SELECT `DatabaseParticipant`.* FROM `DatabaseParticipant` INNER JOIN `DatabaseConversationParticipantCrossRef` ON `DatabaseConversationParticipantCrossRef`.`subject` = `DatabaseParticipant`.`subject` WHERE `DatabaseConversationParticipantCrossRef`.`identifier` = ?", conversationId, $completion);
    }

    @Override
    public Object getActiveByConversationId(final UUID conversationId,
            final Continuation<? super List<DatabaseParticipant>> $completion) {
        // Returns only the participants that the active-participant table lists for the
        // conversation.
        return readByConversationId("SELECT `DatabaseParticipant`.* FROM `DatabaseParticipant` INNER JOIN `DatabaseActiveParticipant` ON `DatabaseActiveParticipant`.`subject` = `DatabaseParticipant`.`subject` WHERE `DatabaseActiveParticipant`.`conversationId` = ?", conversationId, $completion);
    }

    // Both reads select the participant's columns in table order and bind the conversation id as
    // its UUID blob.
    private Object readByConversationId(final String sql, final UUID conversationId,
            final Continuation<? super List<DatabaseParticipant>> $completion) {
        // Acquired outside the Callable with one argument slot and released in the Callable's
        // finally, after the query has run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // The UUID is bound as bytes from UUIDUtil, so rows match only if their ids were stored in
        // the same byte form.
        _statement.bindBlob(1, UUIDUtil.convertUUIDToByte(conversationId));
        // false means a read outside any write transaction; the cancellation signal lets a
        // cancelled coroutine stop the query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<DatabaseParticipant>>() {
            @Override
            public List<DatabaseParticipant> call() {
                final Cursor _cursor = DBUtil.query(ParticipantDao_Impl.this.database, _statement, false, null);
                try {
                    // Sized from the row count so the list need not grow; a conversation with no
                    // matches yields an empty list, never null.
                    final List<DatabaseParticipant> _result = new ArrayList<DatabaseParticipant>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Indexes 0 to 5 are subject, isLocal, app, role, context and displayName.
                        // Reordering columns, or inserting a column before displayName, would
                        // shift them and read the wrong fields, since no lookup by name is done
                        // here.
                        _result.add(new DatabaseParticipant(_cursor.getString(0), _cursor.getInt(1) != 0,
                                _cursor.isNull(2) ? null : _cursor.getString(2), _cursor.isNull(3) ? null : _cursor.getString(3),
                                _cursor.isNull(4) ? null : _cursor.getString(4), _cursor.getString(5)));
                    }
                    return _result;
                } finally {
                    // Runs even when building a participant throws, so the cursor is closed and
                    // the query released on every path once the query has run.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
