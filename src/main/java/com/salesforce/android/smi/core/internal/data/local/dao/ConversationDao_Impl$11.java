/*
 * Deletes or updates one conversation, whichever the owner's deletion-or-update adapter is built
 * for, inside a transaction, and returns the affected row count from handle.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation;

import java.util.concurrent.Callable;

class ConversationDao_Impl$11 implements Callable<Integer> {
  DatabaseConversation conversation;

  ConversationDao_Impl owner;

  @Override
  public Integer call() {
    ConversationDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // A conversation with no stored row yields 0 rather than an exception.
      int _total = ConversationDao_Impl.getDeletionOrUpdateAdapter(owner).handle(conversation);
      ConversationDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      ConversationDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
