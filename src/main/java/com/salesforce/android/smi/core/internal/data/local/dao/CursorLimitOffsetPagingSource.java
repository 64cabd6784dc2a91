/*
 * Serves Paging 3 pages from Room by wrapping the source query in a LIMIT/OFFSET select. The
 * constructor registers an invalidation observer on the database's tracker. `load` derives limit
 * and offset from the requested key, then runs the page query on Room's coroutine executor. Each
 * page's rows are handed to the subclass's convertRows, and the next and previous offsets are
 * computed from the page's size.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * The limit/offset paging source the generated DAOs create, loading each page through a real
 * cursor: their convertRows reads BLOB columns and walks the rows twice, which the forward-only
 * statement cursor of this Room version cannot do. Pages are keyed by offset, and any write to one
 * of the observed tables invalidates the source.
 */
abstract class CursorLimitOffsetPagingSource<V> extends LimitOffsetPagingSource<V> {
  private final RoomSQLiteQuery sourceQuery;

  private final RoomDatabase database;

  /**
   * Kept in a field because the tracker holds it only weakly; without this reference it could be
   * collected and table writes would stop invalidating the source.
   */
  private final InvalidationTracker.Observer observer;

  CursorLimitOffsetPagingSource(RoomSQLiteQuery sourceQuery, RoomDatabase database, String... tables) {
    super(sourceQuery, database, tables);
    this.sourceQuery = sourceQuery;
    this.database = database;
    this.observer = new InvalidationTracker.Observer(tables) {
      @Override
      public void onInvalidated(Set<String> invalidated) {
        invalidate();
      }
    };
    database.getInvalidationTracker().addWeakObserver(observer);
  }

  @Override
  public Object load(final PagingSource.LoadParams<Integer> params,
      final Continuation<? super PagingSource.LoadResult<Integer, V>> continuation) {
    final Integer key = params.getKey();
    final boolean prepend = params instanceof PagingSource.LoadParams.Prepend;
    // A prepend reads backwards from the key. With load size 20 and key 15, this gives limit 15
    // and offset max(0, -5) = 0, so the page ends just before key 15. An append with key 40 reads
    // 20 rows starting at offset 40.
    final int limit = prepend ? Math.min(params.getLoadSize(), key) : params.getLoadSize();
    final int offset = key == null ? 0 : prepend ? Math.max(0, key - params.getLoadSize()) : key;
    final int argCount = sourceQuery.getArgCount();
    // Bind indexes are 1-based: the source query's arguments take 1..argCount, then LIMIT and
    // OFFSET take the two slots after them.
    final RoomSQLiteQuery pageQuery = RoomSQLiteQuery.acquire("SELECT * FROM ( " + sourceQuery.getSql() + " ) LIMIT ? OFFSET ?", argCount + 2);
    pageQuery.copyArgumentsFrom(sourceQuery);
    pageQuery.bindLong(argCount + 1, limit);
    pageQuery.bindLong(argCount + 2, offset);
    return CoroutinesRoom.execute(database, false, DBUtil.createCancellationSignal(), new Callable<PagingSource.LoadResult<Integer, V>>() {
      @Override
      public PagingSource.LoadResult<Integer, V> call() {
        final Cursor cursor = DBUtil.query(database, pageQuery, false, null);
        try {
          final List<V> rows = convertRows(cursor);
          // A short page marks the end. With limit 20, 12 rows gives no next key, while 20 rows at
          // offset 40 gives next key 60.
          final Integer nextKey = rows.size() < limit ? null : offset + rows.size();
          return new PagingSource.LoadResult.Page<Integer, V>(rows, offset > 0 ? offset : null, nextKey);
        } finally {
          // Releasing returns the acquired query to Room's pool, so it must not be used after
          // this.
          cursor.close();
          pageQuery.release();
        }
      }
    }, continuation);
  }
}
