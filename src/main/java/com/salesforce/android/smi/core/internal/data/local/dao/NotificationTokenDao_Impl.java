/*
 * Stores and reads the device's push-notification registration in a Room table through suspend
 * methods, each of which hands a Callable to CoroutinesRoom.execute. The constructor builds three
 * entity adapters (insert ignoring conflicts, delete by id, full update by id) and three reusable
 * statements that all target the row with id 1, which is also the only row getNotificationToken
 * reads. Writes pass true to execute and also bracket their work in begin,
 * setTransactionSuccessful and endTransaction, so an exception rolls the change back. Status is
 * kept as text, so encodeStatus and decodeStatus must stay mirror images.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus;
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class NotificationTokenDao_Impl extends NotificationTokenDao {
    /**
     * Shared by every adapter, statement and Callable below; all transactions are begun and ended
     * on it.
     */
    private final RoomDatabase database;
    /**
     * Uses INSERT OR IGNORE, so a token that conflicts with a stored row leaves that row as it is
     * and is reported with row id -1.
     */
    private final EntityInsertionAdapter<DatabaseNotificationToken> insertAdapter;
    /**
     * Binds only the id, so the other fields of the token passed for deletion play no part.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseNotificationToken> deleteAdapter;
    /**
     * Rewrites every column of the row whose id equals the token's id; handle reports 0 when no
     * such row exists.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseNotificationToken> updateAdapter;
    /**
     * These three statements have fixed SQL aimed at id 1 and are reused between calls: each user
     * must acquire, bind, execute and then release in a finally block.
     */
    private final SharedSQLiteStatement deleteCurrentStatement;
    private final SharedSQLiteStatement updateStatusStatement;
    private final SharedSQLiteStatement updateCapabilitiesStatement;

    public NotificationTokenDao_Impl(final RoomDatabase __db)  {
        super();

        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DatabaseNotificationToken>(__db) {
            @Override
            protected String createQuery() {
                // The placeholder order here fixes the bind indexes below: 1 is deviceId through 6
                // is id.
                return "INSERT OR IGNORE INTO `DatabaseNotificationToken` (`deviceId`,`deviceToken`,`appVersion`,`status`,`capabilitiesVersion`,`id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken token) {
                stmt.bindString(1, token.getDeviceId());
                stmt.bindString(2, token.getDeviceToken());
                // appVersion is the one nullable column here; a null becomes SQL NULL, which
                // getNotificationToken turns back into null through isNull.
                if(token.getAppVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, token.getAppVersion());
                }
                // Status is written as its text name, for example Registered becomes "Registered";
                // an unhandled status throws IllegalArgumentException while binding, so nothing is
                // inserted.
                stmt.bindString(4, NotificationTokenDao_Impl.this.encodeStatus(token.getStatus()));
                stmt.bindString(5, token.getCapabilitiesVersion());
                stmt.bindLong(6, token.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `DatabaseNotificationToken` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken token) {
                stmt.bindLong(1, token.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseNotificationToken>(__db) {
            @Override
            protected String createQuery() {
                // id appears both in SET and in WHERE; OR ABORT makes a constraint violation abort
                // this statement and throw.
                return "UPDATE OR ABORT `DatabaseNotificationToken` SET `deviceId` = ?,`deviceToken` = ?,`appVersion` = ?,`status` = ?,`capabilitiesVersion` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DatabaseNotificationToken token) {
                stmt.bindString(1, token.getDeviceId());
                stmt.bindString(2, token.getDeviceToken());
                if(token.getAppVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, token.getAppVersion());
                }
                stmt.bindString(4, NotificationTokenDao_Impl.this.encodeStatus(token.getStatus()));
                stmt.bindString(5, token.getCapabilitiesVersion());
                stmt.bindLong(6, token.getId());
                // Index 7 fills the WHERE clause; it and index 6 both come from getId, so an
                // update never moves a row to a different id.
                stmt.bindLong(7, token.getId());
            }
        };
        this.deleteCurrentStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No placeholders, so the acquired statement can be executed with nothing bound.
                final String query = "DELETE FROM DatabaseNotificationToken WHERE id=1";

                return query;
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Its single placeholder takes the encoded status text.
                final String query = "UPDATE DatabaseNotificationToken SET status=? WHERE id=1";

                return query;
            }
        };
        this.updateCapabilitiesStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Its single placeholder takes the new capabilities version string.
                final String query = "UPDATE DatabaseNotificationToken SET capabilitiesVersion=? WHERE id=1";

                return query;
            }
        };
    }

    // Access for the callables compiled as separate classes in this package.
    static RoomDatabase getDatabase(NotificationTokenDao_Impl dao) {
        return dao.database;
    }

    static EntityDeletionOrUpdateAdapter<DatabaseNotificationToken> getDeleteAdapter(NotificationTokenDao_Impl dao) {
        return dao.deleteAdapter;
    }

    /**
     * No type-converter classes are needed because status text is converted by the private methods
     * at the end of this class.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object update(final DatabaseNotificationToken token,
            final Continuation<? super Integer> $completion) {
        // true runs the Callable as a write through Room's transaction path; the Callable's own
        // begin and end still decide the commit, so a throwing handle leaves the row unchanged.
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                NotificationTokenDao_Impl.this.database.beginTransaction();
                try {
                    // Count of rows changed: 1 when a row with the token's id exists, 0 otherwise.
                    int _result = NotificationTokenDao_Impl.this.updateAdapter.handle(token);
                    NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    NotificationTokenDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertAll(final List<DatabaseNotificationToken> tokens,
            final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                NotificationTokenDao_Impl.this.database.beginTransaction();
                try {
                    // Returns one row id per token, in list order, with -1 for each token ignored
                    // as a conflict, e.g. two tokens sharing an id give a real id and then -1. All
                    // inserts share one transaction, so an exception while binding any token
                    // discards the whole batch.
                    List<Long> _result = NotificationTokenDao_Impl.this.insertAdapter.insertAndReturnIdsList(tokens);
                    NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    NotificationTokenDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteNotificationToken(final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // Acquired outside the transaction and released in the outer finally, so the
                // statement goes back for reuse even when the delete or the commit throws.
                final SupportSQLiteStatement _stmt = NotificationTokenDao_Impl.this.deleteCurrentStatement.acquire();
                try {
                    NotificationTokenDao_Impl.this.database.beginTransaction();
                    try {
                        // 1 when the id-1 row existed, 0 when there was nothing to delete.
                        final Integer _result = _stmt.executeUpdateDelete();
                        NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        NotificationTokenDao_Impl.this.database.endTransaction();
                    }
                } finally {
                    NotificationTokenDao_Impl.this.deleteCurrentStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getNotificationToken(
            final Continuation<? super DatabaseNotificationToken> $completion) {
        // Reads only the id-1 row that the fixed-id statements write; LIMIT 1 caps the cursor at
        // one row.
        final String _sql = "SELECT * FROM DatabaseNotificationToken WHERE id=1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passed to execute so that cancelling the calling coroutine can cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: a plain read, not wrapped in a write transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<DatabaseNotificationToken>() {
            @Override
            public DatabaseNotificationToken call() {
                final Cursor _cursor = DBUtil.query(NotificationTokenDao_Impl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once before reading; a missing column
                    // throws IllegalArgumentException instead of yielding misread fields.
                    final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
                    final int _cursorIndexOfDeviceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceToken");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfCapabilitiesVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "capabilitiesVersion");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final DatabaseNotificationToken _result;
                    // An empty result gives null, so callers see null when no token is stored, for
                    // instance after deleteNotificationToken.
                    if(_cursor.moveToFirst()) {
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        final String _tmpDeviceToken;
                        _tmpDeviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
                        final String _tmpAppVersion;
                        if(_cursor.isNull(_cursorIndexOfAppVersion)) {
                            _tmpAppVersion = null;
                        } else {
                            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                        }
                        final DeviceRegistrationStatus _tmpStatus;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfStatus);
                        // Stored text other than the two known names makes decodeStatus throw, so
                        // the read fails instead of returning a token.
                        _tmpStatus = NotificationTokenDao_Impl.this.decodeStatus(_tmp);
                        final String _tmpCapabilitiesVersion;
                        _tmpCapabilitiesVersion = _cursor.getString(_cursorIndexOfCapabilitiesVersion);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result = new DatabaseNotificationToken(_tmpDeviceId, _tmpDeviceToken, _tmpAppVersion, _tmpStatus, _tmpCapabilitiesVersion, _tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs even when reading or decoding throws; the query is acquired fresh for
                    // each call, so it is released after a single use.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateCapabilitiesVersion(final String version,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = NotificationTokenDao_Impl.this.updateCapabilitiesStatement.acquire();
                int _argIndex = 1;
                // Bound after acquire because the statement may be a reused instance; the binding
                // happens before the transaction begins.
                _stmt.bindString(_argIndex, version);
                try {
                    NotificationTokenDao_Impl.this.database.beginTransaction();
                    try {
                        // 0 when no row with id 1 exists, in which case the version is stored
                        // nowhere.
                        final Integer _result = _stmt.executeUpdateDelete();
                        NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        NotificationTokenDao_Impl.this.database.endTransaction();
                    }
                } finally {
                    NotificationTokenDao_Impl.this.updateCapabilitiesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object updateRegistrationStatus(final DeviceRegistrationStatus status,
            final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = NotificationTokenDao_Impl.this.updateStatusStatement.acquire();
                int _argIndex = 1;
                final String _tmp;
                // Encoded with the same mapping the adapters use, so getNotificationToken can
                // decode what this writes.
                _tmp = NotificationTokenDao_Impl.this.encodeStatus(status);
                _stmt.bindString(_argIndex, _tmp);
                try {
                    NotificationTokenDao_Impl.this.database.beginTransaction();
                    try {
                        final Integer _result = _stmt.executeUpdateDelete();
                        NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        NotificationTokenDao_Impl.this.database.endTransaction();
                    }
                } finally {
                    NotificationTokenDao_Impl.this.updateStatusStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final DatabaseNotificationToken token,
            final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() {
                NotificationTokenDao_Impl.this.database.beginTransaction();
                try {
                    // The new row id, or -1 when the token conflicts with a stored row and the
                    // insert is ignored.
                    Long _result = NotificationTokenDao_Impl.this.insertAdapter.insertAndReturnId(token);
                    NotificationTokenDao_Impl.this.database.setTransactionSuccessful();
                    return _result;
                } finally {
                    NotificationTokenDao_Impl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Maps the two known statuses to their constant names; any other value throws
     * IllegalArgumentException, and a null status throws NullPointerException from the enum
     * switch.
     */
    private String encodeStatus(final DeviceRegistrationStatus status) {
        switch(status) {
            case Unregistered: {
                return "Unregistered";
            }
            case Registered: {
                return "Registered";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + status);
            }
        }
    }

    /**
     * Exact, case-sensitive inverse of encodeStatus: "Registered" gives Registered, while
     * "registered" or any other text throws IllegalArgumentException, and a null value throws
     * NullPointerException from the string switch.
     */
    private DeviceRegistrationStatus decodeStatus(final String value) {
        switch(value) {
            case "Unregistered": {
                return DeviceRegistrationStatus.Unregistered;
            }
            case "Registered": {
                return DeviceRegistrationStatus.Registered;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }
}
