/*
 * Deletes one unknown-entry row by id inside its own transaction and returns how many rows went
 * away, 0 when none matched; entry and daoImpl must both be assigned before call, since it reads
 * them without checks.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry;

import java.util.concurrent.Callable;

class UnknownEntryDeleteCallable implements Callable<Integer> {
  DatabaseUnknownEntry entry;
  UnknownEntryDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    int _total2 = 0;
    UnknownEntryDao_Impl.getDb(daoImpl).beginTransaction();
    try {
      _total2 +=UnknownEntryDao_Impl.getDeletionAdapter(daoImpl).handle(entry);
      UnknownEntryDao_Impl.getDb(daoImpl).setTransactionSuccessful();
      return _total2;
    } finally {
      UnknownEntryDao_Impl.getDb(daoImpl).endTransaction();
    }
  }
}
