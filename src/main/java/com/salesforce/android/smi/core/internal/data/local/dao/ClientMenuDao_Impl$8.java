/*
 * Inserts a list of participant menus in one transaction through the owner's insert-or-replace
 * adapter and returns one row id per element.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import java.util.List;
import java.util.concurrent.Callable;

class ClientMenuDao_Impl$8 implements Callable<List<Long>> {
  List menus;

  ClientMenuDao_Impl owner;

  @Override
  public List<Long> call() {
    ClientMenuDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // OR REPLACE means an element whose entryId clashes with a stored row replaces that row
      // instead of being skipped.
      List<Long> _result = ClientMenuDao_Impl.getInsertOrReplaceAdapter(owner).insertAndReturnIdsList(menus);
      ClientMenuDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _result;
    } finally {
      ClientMenuDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
