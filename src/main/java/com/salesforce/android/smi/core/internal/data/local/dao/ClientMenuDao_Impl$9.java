/*
 * Deletes one participant menu, matched by its entryId, inside a transaction on the owner's
 * database and returns how many rows were removed.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu;

import java.util.concurrent.Callable;

class ClientMenuDao_Impl$9 implements Callable<Integer> {
  DatabaseParticipantMenu menu;

  ClientMenuDao_Impl owner;

  @Override
  public Integer call() {
    ClientMenuDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // handle binds the menu's entryId into the DELETE; a menu with no stored row gives a count
      // of 0, not an error.
      int _total = ClientMenuDao_Impl.getDeleteAdapter(owner).handle(menu);
      ClientMenuDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      ClientMenuDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
