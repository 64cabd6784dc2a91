/*
 * Deletes one DatabaseItemWithInteractionsCrossRef row inside a database transaction and returns
 * the number of rows removed. It reaches the database and the deletion adapter through the static
 * accessors on dao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef;

import java.util.concurrent.Callable;

class InteractionOptionItemCrossRefDao_Impl$6 implements Callable<Integer> {
  /**
   * Both ref and dao must be assigned before call runs, because call reads both of them.
   */
  DatabaseItemWithInteractionsCrossRef ref;

  InteractionOptionItemCrossRefDao_Impl dao;

  @Override
  public Integer call() {
    InteractionOptionItemCrossRefDao_Impl.getDatabase(dao).beginTransaction();
    try {
      // handle matches on itemId and parentId together, so the count is 0 when no row holds that
      // exact pair.
      int _result = InteractionOptionItemCrossRefDao_Impl.getDeletionAdapter(dao).handle(ref);
      InteractionOptionItemCrossRefDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return _result;
    } finally {
      InteractionOptionItemCrossRefDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
