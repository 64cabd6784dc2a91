/*
 * Implements web view storage over a Room database: insert, bulk insert and update run as suspend
 * calls, and the delete and read callables in this package reach its state through the static
 * accessors. Three adapters share the database and bind a DatabaseWebView to parameters,
 * converting uri and formattedUri through UrlConverter and both parameter maps to JSON through
 * MapConverter on the way in. Each write wraps its adapter call in a transaction that is marked
 * successful only after the call returns, so a failing statement leaves no change.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class WebViewDao_Impl extends WebViewDao {
  private final RoomDatabase database;

  /**
   * Its OR IGNORE statement skips a row that would break a constraint instead of throwing.
   */
  private final EntityInsertionAdapter insertAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public WebViewDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<DatabaseWebView>(database) {
      @Override
      protected String createQuery() {
        // Placeholder order fixes the bind positions: 1 id, 2 title, 3 url, 4 queryParams, 5
        // pathParams, 6 parentEntryId, 7 formattedUrl.
        return "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        final String _tmp;
        // A uri that toText maps to null is stored as NULL, which the read callables hand back to
        // parse as null.
        _tmp = UrlConverter.INSTANCE.toText(value.getUri());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        // Both maps are stored as JSON text and bound with bindString, with no NULL branch.
        _tmp_1 = MapConverter.INSTANCE.toJson(value.getQueryParams());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2;
        _tmp_2 = MapConverter.INSTANCE.toJson(value.getPathParams());
        stmt.bindString(5, _tmp_2);
        stmt.bindString(6, value.getParentEntryId());
        final String _tmp_3;
        _tmp_3 = UrlConverter.INSTANCE.toText(value.getFormattedUri());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(database) {
      @Override
      protected String createQuery() {
        // Only the id of the passed object is bound; other fields do not affect which row goes.
        return "DELETE FROM `DatabaseWebView` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(database) {
      @Override
      protected String createQuery() {
        // Eight placeholders: seven set every column and the eighth, again the object's own id,
        // picks the row to change.
        return "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DatabaseWebView value) {
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getTitle());
        final String _tmp;
        _tmp = UrlConverter.INSTANCE.toText(value.getUri());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MapConverter.INSTANCE.toJson(value.getQueryParams());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2;
        _tmp_2 = MapConverter.INSTANCE.toJson(value.getPathParams());
        stmt.bindString(5, _tmp_2);
        stmt.bindString(6, value.getParentEntryId());
        final String _tmp_3;
        _tmp_3 = UrlConverter.INSTANCE.toText(value.getFormattedUri());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // Binding the id twice means an update rewrites the row that already has this id and never
        // changes its key.
        stmt.bindString(8, value.getId());
      }
    };
  }

  // Accessors for the callables declared in separate classes of this package.
  static RoomDatabase databaseOf(WebViewDao_Impl impl) {
    return impl.database;
  }

  static EntityDeletionOrUpdateAdapter deleteAdapterOf(WebViewDao_Impl impl) {
    return impl.deleteAdapter;
  }

  static EntityInsertionAdapter insertAdapterOf(WebViewDao_Impl impl) {
    return impl.insertAdapter;
  }

  static EntityDeletionOrUpdateAdapter updateAdapterOf(WebViewDao_Impl impl) {
    return impl.updateAdapter;
  }

  /**
   * Returns an empty list; the converters used here are reached through their INSTANCE singletons.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List list, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() {
        database.beginTransaction();
        try {
          List<Long> _result = insertAdapter.insertAndReturnIdsList(list);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final DatabaseWebView view, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() {
        database.beginTransaction();
        try {
          // The new rowid, or -1 when a conflicting row turned the insert into a no-op.
          Long _result = insertAdapter.insertAndReturnId(view);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final DatabaseWebView view, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() {
        database.beginTransaction();
        try {
          // Rows changed, 0 when no row carries this id.
          int _total = updateAdapter.handle(view);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}
