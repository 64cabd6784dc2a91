/*
 * Runs a prepared attachment query and maps every result row to a DatabaseAttachment, returning
 * them in cursor order; an empty result gives an empty list, not null. The query field must be set
 * before call, and because the finally block releases it, one instance serves a single run.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class AttachmentListQueryCallable implements Callable<List<DatabaseAttachment>> {
  RoomSQLiteQuery query;
  AttachmentDao_Impl daoImpl;

  @Override
  public List<DatabaseAttachment> call() throws Exception {
    Cursor _cursor = DBUtil.query(AttachmentDao_Impl.getDb(daoImpl), query, false, null);
    try {
      // Column positions are resolved once by name before the loop; if the query's result lacks
      // any of these five columns, this throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      // Pre-sized to the row count, so the list never grows while it fills.
      final List<DatabaseAttachment> _result = new ArrayList<DatabaseAttachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseAttachment _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpUrl;
        // url is the only column checked for NULL; a stored NULL comes back as a null url.
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpParentEntryId;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        _item = new DatabaseAttachment(_tmpId,_tmpName,_tmpMimeType,_tmpUrl,_tmpParentEntryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
