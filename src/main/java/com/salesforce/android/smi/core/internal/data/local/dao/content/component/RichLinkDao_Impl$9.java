/*
 * Runs a prepared query and maps every row to a DatabaseRichLink, returning them in cursor order.
 * Column positions are resolved by name before the loop, and each row is read field by field into
 * a new object. The finally block closes the cursor and releases the query, so each instance
 * serves one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class RichLinkDao_Impl$9 implements Callable<List<DatabaseRichLink>> {
  RoomSQLiteQuery query;

  RichLinkDao_Impl owner;

  @Override
  public List<DatabaseRichLink> call() {
    final Cursor _cursor = DBUtil.query(RichLinkDao_Impl.databaseOf(owner), query, false, null);
    try {
      // Throws if any of the eight columns is absent from the result set, before any row is read.
      final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAssetUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "assetUrl");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      // Sized from the row count so the list does not grow while filling; with zero rows an empty
      // list, not null, is returned.
      final List<DatabaseRichLink> _result = new ArrayList<DatabaseRichLink>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits row one first and stops
      // after the last.
      while(_cursor.moveToNext()) {
        final DatabaseRichLink _item;
        final String _tmpImageId;
        _tmpImageId = _cursor.getString(_cursorIndexOfImageId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpAssetUrl;
        _tmpAssetUrl = _cursor.getString(_cursorIndexOfAssetUrl);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpDescription;
        // Only description gets a NULL check; the other seven columns are read with getString
        // directly.
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpParentEntryId;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        _item = new DatabaseRichLink(_tmpImageId,_tmpTitle,_tmpUrl,_tmpAssetUrl,_tmpMimeType,_tmpDescription,_tmpName,_tmpParentEntryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed even if mapping a row throws, so the cursor is not left open on failure.
      _cursor.close();
      query.release();
    }
  }
}
