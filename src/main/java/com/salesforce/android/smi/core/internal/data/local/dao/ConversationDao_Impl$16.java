/*
 * Runs the owner's pooled, prepared statement for one conversation id inside a transaction and
 * returns the number of rows it changed. The statement comes from the pool before binding and goes
 * back to it after the transaction ends, even when execution fails.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class ConversationDao_Impl$16 implements Callable<Integer> {
  String conversationId;

  ConversationDao_Impl owner;

  @Override
  public Integer call() {
    final SupportSQLiteStatement _stmt = ConversationDao_Impl.getStatementPool(owner).acquire();
    int _argIndex = 1;
    // The statement takes one parameter, and the conversation id is bound before the transaction
    // opens.
    _stmt.bindString(_argIndex, conversationId);
    try {
      ConversationDao_Impl.getDatabase(owner).beginTransaction();
      try {
        // executeUpdateDelete returns the changed row count, 0 when no row matches the id.
        final Integer _result = _stmt.executeUpdateDelete();
        ConversationDao_Impl.getDatabase(owner).setTransactionSuccessful();
        return _result;
      } finally {
        ConversationDao_Impl.getDatabase(owner).endTransaction();
      }
    } finally {
      // The outer finally returns the statement whether the transaction committed or rolled back,
      // so the pooled statement is never left checked out.
      ConversationDao_Impl.getStatementPool(owner).release(_stmt);
    }
  }
}
