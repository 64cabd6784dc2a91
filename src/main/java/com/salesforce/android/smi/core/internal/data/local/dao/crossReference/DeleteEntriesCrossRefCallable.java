/*
 * Deletes one participant cross-reference row in a transaction and returns how many rows were
 * removed; entity and owner must be set before call() runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef;

import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
class DeleteEntriesCrossRefCallable implements Callable<Integer> {
  DatabaseEntriesParticipantCrossRef entity;

  EntriesCrossRefDao_Impl owner;

  @Override
  public Integer call() throws Exception {
    EntriesCrossRefDao_Impl.getDatabase(owner).beginTransaction();
    try {
      int _total = EntriesCrossRefDao_Impl.getDeleteAdapter(owner).handle(entity);
      EntriesCrossRefDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      // This runs even when handle throws, so a delete that never reached setTransactionSuccessful
      // is rolled back.
      EntriesCrossRefDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
