/*
 * Runs a prepared query and turns its first row, if any, into one DatabaseWebView, or returns null
 * for an empty result. Text columns are read directly, the two URL columns pass through
 * UrlConverter and the two parameter columns through MapConverter. The finally block closes the
 * cursor and releases the query, so this instance serves a single call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;

import java.util.Map;
import java.util.concurrent.Callable;

class WebViewDao_Impl$8 implements Callable<DatabaseWebView> {
  RoomSQLiteQuery query;

  WebViewDao_Impl owner;

  @Override
  public DatabaseWebView call() {
    final RoomDatabase database = WebViewDao_Impl.databaseOf(owner);
    final Cursor _cursor = DBUtil.query(database, query, false, null);
    try {
      // Column id feeds the web view id and url feeds the uri; every lookup throws if its column
      // is missing.
      final int _cursorIndexOfWebViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
      final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfFormattedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
      final DatabaseWebView _result;
      // Rows past the first are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpWebViewId;
        _tmpWebViewId = _cursor.getString(_cursorIndexOfWebViewId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Uri _tmpUri;
        final String _tmp;
        // A NULL url is passed to parse as null rather than read as text, matching the insert side
        // that binds NULL when toText yields null.
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUri);
        }
        _tmpUri = UrlConverter.INSTANCE.parse(_tmp);
        final Map<String, String> _tmpQueryParams;
        final String _tmp_1;
        // No NULL check here: the stored text goes straight to fromJson, as the binds write both
        // parameter maps with bindString rather than bindNull.
        _tmp_1 = _cursor.getString(_cursorIndexOfQueryParams);
        _tmpQueryParams = MapConverter.INSTANCE.fromJson(_tmp_1);
        final Map<String, String> _tmpPathParams;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPathParams);
        _tmpPathParams = MapConverter.INSTANCE.fromJson(_tmp_2);
        final String _tmpParentEntryId;
        _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
        final Uri _tmpFormattedUri;
        final String _tmp_3;
        // formattedUrl gets the same NULL handling as url.
        if (_cursor.isNull(_cursorIndexOfFormattedUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFormattedUri);
        }
        _tmpFormattedUri = UrlConverter.INSTANCE.parse(_tmp_3);
        _result = new DatabaseWebView(_tmpWebViewId,_tmpTitle,_tmpUri,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUri);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeds or a converter throws.
      _cursor.close();
      query.release();
    }
  }
}
