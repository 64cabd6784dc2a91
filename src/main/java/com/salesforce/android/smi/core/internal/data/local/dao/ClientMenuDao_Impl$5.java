/*
 * Inserts one participant menu through the owner's insert adapter inside a transaction and returns
 * the row id it gives back.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu;

import java.util.concurrent.Callable;

class ClientMenuDao_Impl$5 implements Callable<Long> {
  DatabaseParticipantMenu menu;

  ClientMenuDao_Impl owner;

  @Override
  public Long call() {
    ClientMenuDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // This adapter issues INSERT OR IGNORE, so an entryId that already exists adds no row and
      // the returned id is -1.
      Long _result = ClientMenuDao_Impl.getInsertAdapter(owner).insertAndReturnId(menu);
      ClientMenuDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _result;
    } finally {
      ClientMenuDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
