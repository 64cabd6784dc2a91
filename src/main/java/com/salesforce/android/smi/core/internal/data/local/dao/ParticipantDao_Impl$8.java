/*
 * Runs a prepared participant query and converts its first row into a DatabaseParticipant,
 * returning null when the query finds nothing. The query and dao fields must be set, with any
 * query arguments already bound, before call(). call releases the query in its finally block, so
 * each instance can run its query only once. Columns are located by name, so the read keeps
 * working if the result columns come back in another order.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;

import java.util.concurrent.Callable;

class ParticipantDao_Impl$8 implements Callable<DatabaseParticipant> {
    RoomSQLiteQuery query;
    ParticipantDao_Impl dao;

    @Override
    public DatabaseParticipant call() {
        DatabaseParticipant _result;
        RoomDatabase _database = ParticipantDao_Impl.getDatabase(dao);
        Cursor _cursor;
        // Runs with no cursor copy and no cancellation signal.
        _cursor = DBUtil.query(_database, query, false, null);

        try {
            // getColumnIndexOrThrow throws if the result lacks any of these six columns.
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
            final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
            final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            // Only the first row is converted; any further rows are ignored.
            if (_cursor.moveToFirst()) {
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            final boolean _tmpIsLocal;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsLocal);
                // isLocal is stored as an integer: 0 gives false, and 1 or any other nonzero value
                // gives true.
                _tmpIsLocal = _tmp != 0;
                final String _tmpApp;
                // app, role and context may hold SQL NULL and come back as null; subject and
                // displayName are read without that check.
                if (_cursor.isNull(_cursorIndexOfApp)) {
                _tmpApp = null;
            } else {
                _tmpApp = _cursor.getString(_cursorIndexOfApp);
            }
            final String _tmpRole;
                    if (_cursor.isNull(_cursorIndexOfRole)) {
                _tmpRole = null;
            } else {
                _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final String _tmpContext;
                        if (_cursor.isNull(_cursorIndexOfContext)) {
                _tmpContext = null;
            } else {
                _tmpContext = _cursor.getString(_cursorIndexOfContext);
            }
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _result = new DatabaseParticipant(_tmpSubject, _tmpIsLocal, _tmpApp, _tmpRole, _tmpContext, _tmpDisplayName);
        } else {
            _result = null;
        }
        return _result;
        }
        finally {
            // Runs even when reading a column throws, so the cursor never stays open.
            _cursor.close();
            query.release();
        }
    }
}
