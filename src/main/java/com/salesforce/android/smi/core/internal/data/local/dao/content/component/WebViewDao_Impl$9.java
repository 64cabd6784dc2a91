/*
 * Runs a prepared query and maps each row, in cursor order, to a DatabaseWebView, decoding URL
 * columns with UrlConverter and parameter-map columns with MapConverter. Column positions are
 * resolved once before the loop. The finally block closes the cursor and releases the query, so
 * one instance answers one call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

class WebViewDao_Impl$9 implements Callable<List<DatabaseWebView>> {
  RoomSQLiteQuery query;

  WebViewDao_Impl owner;

  @Override
  public List<DatabaseWebView> call() {
    final Cursor _cursor = DBUtil.query(WebViewDao_Impl.databaseOf(owner), query, false, null);
    try {
      // Resolved by name; a result set without any of these seven columns throws before a row is
      // read.
      final int _cursorIndexOfWebViewId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
      final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
      final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
      final int _cursorIndexOfFormattedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
      // Pre-sized from getCount; zero rows gives an empty list, never null.
      final List<DatabaseWebView> _result = new ArrayList<DatabaseWebView>(_cursor.getCount());
      // The cursor starts before the first row, so the loop sees every row once.
      while(_cursor.moveToNext()) {
        final DatabaseWebView _item;
        final String _tmpWebViewId;
        _tmpWebViewId = _cursor.getString(_cursorIndexOfWebViewId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Uri _tmpUri;
        final String _tmp;
        // Checking NULL first hands parse a null for a missing url instead of reading the column
        // as text.
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUri);
        }
        _tmpUri = UrlConverter.INSTANCE.parse(_tmp);
        final Map<String, String> _tmpQueryParams;
        final String _tmp_1;
        // Both parameter columns go to fromJson without a NULL check.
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
        // Same NULL handling as url, applied to formattedUrl.
        if (_cursor.isNull(_cursorIndexOfFormattedUri)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFormattedUri);
        }
        _tmpFormattedUri = UrlConverter.INSTANCE.parse(_tmp_3);
        // Argument order follows the constructor: id, title, uri, query params, path params,
        // parent entry id, formatted uri.
        _item = new DatabaseWebView(_tmpWebViewId,_tmpTitle,_tmpUri,_tmpQueryParams,_tmpPathParams,_tmpParentEntryId,_tmpFormattedUri);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a converter throws mid-loop, so the cursor and query are released on every
      // exit.
      _cursor.close();
      query.release();
    }
  }
}
