/*
 * Runs a prepared read query on the owning DeploymentDao_Impl's database and maps the first row to
 * a DatabaseDeployment, or yields null when the cursor is empty. The query comes in at
 * construction and is released at the end of call, so one instance serves one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment;

import java.util.concurrent.Callable;

class DeploymentDao_Impl$8 implements Callable<DatabaseDeployment> {
   RoomSQLiteQuery query;
  DeploymentDao_Impl dao;
      @Override
      public DatabaseDeployment call() {
        final Cursor _cursor = DBUtil.query(DeploymentDao_Impl.getDatabase(dao), query, false, null);
        try {
          // Lookup by name throws if the result lacks either column, so the query must select both
          // developerName and organizationId.
          final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
          final DatabaseDeployment _result;
          // Only the first row is read: a cursor with three rows yields the first row's values and
          // ignores the other two.
          if(_cursor.moveToFirst()) {
            final String _tmpDeveloperName;
            _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            _result = new DatabaseDeployment(_tmpDeveloperName,_tmpOrganizationId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes first and the query is then released back to Room's pool. The query
          // must not be used after this.
          _cursor.close();
          query.release();
        }
      }

  DeploymentDao_Impl$8(DeploymentDao_Impl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }
}
