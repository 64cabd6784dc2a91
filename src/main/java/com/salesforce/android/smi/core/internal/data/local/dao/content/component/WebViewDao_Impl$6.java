/*
 * Deletes one web view row matched by its id inside a database transaction and returns how many
 * rows were removed; view and owner must be set before call.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;

import java.util.concurrent.Callable;

class WebViewDao_Impl$6 implements Callable<Integer> {
  DatabaseWebView view;

  WebViewDao_Impl owner;

  @Override
  public Integer call() {
    WebViewDao_Impl.databaseOf(owner).beginTransaction();
    try {
      int _total = WebViewDao_Impl.deleteAdapterOf(owner).handle(view);
      // Skipped if handle throws, so endTransaction rolls back.
      WebViewDao_Impl.databaseOf(owner).setTransactionSuccessful();
      return _total;
    } finally {
      WebViewDao_Impl.databaseOf(owner).endTransaction();
    }
  }
}
