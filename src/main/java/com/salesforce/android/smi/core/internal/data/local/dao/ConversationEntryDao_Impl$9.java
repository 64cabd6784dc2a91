/*
 * Deletes one conversation entry through the owner's delete adapter inside a transaction and
 * returns the count of rows removed.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;

import java.util.concurrent.Callable;

class ConversationEntryDao_Impl$9 implements Callable<Integer> {
  DatabaseConversationEntry entry;

  ConversationEntryDao_Impl owner;

  @Override
  public Integer call() {
    ConversationEntryDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // The count is 0 when no stored row matches the entry's key; handle does not raise an error
      // for a missing row.
      int _total = ConversationEntryDao_Impl.getDeleteAdapter(owner).handle(entry);
      ConversationEntryDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      ConversationEntryDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
