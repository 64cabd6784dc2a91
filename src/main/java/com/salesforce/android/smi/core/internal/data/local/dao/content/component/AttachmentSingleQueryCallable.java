/*
 * Runs a prepared attachment query and maps only its first row to a DatabaseAttachment, or returns
 * null when the query yields no rows. As in the list variant, query and daoImpl must be assigned
 * first, and the query is released once call ends.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;

import java.util.concurrent.Callable;

class AttachmentSingleQueryCallable implements Callable<DatabaseAttachment> {
  RoomSQLiteQuery query;
  AttachmentDao_Impl daoImpl;

  @Override
  public DatabaseAttachment call() throws Exception {
    RoomDatabase database = AttachmentDao_Impl.getDb(daoImpl);
    DatabaseAttachment result = null;
    Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Column lookup happens before checking for rows, so a result missing one of these columns
      // throws even when it has no rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      // Any rows after the first are ignored; if two rows match, only the one the cursor lists
      // first is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpParentEntryId;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        result = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
      } else {
        result = null;
      }
    } finally {
      // Closing and releasing run even when mapping throws, so the cursor is not left open.
      _cursor.close();
      query.release();
    }
    return result;
  }
}
