/*
 * Inserts a list of conversation entries in one transaction through the owner's insert-replace
 * adapter and returns the row ids in list order.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import java.util.List;
import java.util.concurrent.Callable;

class ConversationEntryDao_Impl$8 implements Callable<List<Long>> {
  List entries;

  ConversationEntryDao_Impl owner;

  @Override
  public List<Long> call() {
    ConversationEntryDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // Because all entries share one transaction, a failure on any element rolls back the whole
      // list rather than keeping a partial insert.
      List<Long> _result = ConversationEntryDao_Impl.getInsertReplaceAdapter(owner).insertAndReturnIdsList(entries);
      ConversationEntryDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _result;
    } finally {
      ConversationEntryDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
