/*
 * Runs one update of a participant menu as a Callable for the owner DAO. The write happens inside
 * a transaction on the owner's database, and the call returns the row count from the owner's
 * update adapter.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu;

import java.util.concurrent.Callable;

class ClientMenuDao_Impl$10 implements Callable<Integer> {
  DatabaseParticipantMenu menu;

  ClientMenuDao_Impl owner;

  @Override
  public Integer call() {
    ClientMenuDao_Impl.getDatabase(owner).beginTransaction();
    try {
      int _total = ClientMenuDao_Impl.getUpdateAdapter(owner).handle(menu);
      // Only a marked transaction is kept by endTransaction; if handle throws, this line is
      // skipped and the update is rolled back.
      ClientMenuDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      ClientMenuDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
