/*
 * Updates one conversation entry through the owner's update adapter inside a transaction and
 * returns how many stored rows were changed.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry;

import java.util.concurrent.Callable;

class ConversationEntryDao_Impl$10 implements Callable<Integer> {
  DatabaseConversationEntry entry;

  ConversationEntryDao_Impl owner;

  @Override
  public Integer call() {
    ConversationEntryDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // An entry whose row is absent gives 0, so callers can read a zero result as "nothing stored
      // to update".
      int _total = ConversationEntryDao_Impl.getUpdateAdapter(owner).handle(entry);
      ConversationEntryDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      ConversationEntryDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
