/*
 * Inserts a list of participant menus in one transaction through the owner's insert-or-ignore
 * adapter and returns one row id per list element, in list order.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import java.util.List;
import java.util.concurrent.Callable;

class ClientMenuDao_Impl$6 implements Callable<List<Long>> {
  List menus;

  ClientMenuDao_Impl owner;

  @Override
  public List<Long> call() {
    ClientMenuDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // The ids line up with the input list, so an element skipped as a duplicate shows up as -1
      // at its position.
      List<Long> _result = ClientMenuDao_Impl.getInsertAdapter(owner).insertAndReturnIdsList(menus);
      ClientMenuDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _result;
    } finally {
      ClientMenuDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
