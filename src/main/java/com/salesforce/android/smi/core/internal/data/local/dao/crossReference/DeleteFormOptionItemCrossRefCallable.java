/*
 * Deletes one form option item cross-reference row, matched on both parentSectionId and parentId,
 * inside a transaction, and returns the deleted count.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef;

import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
class DeleteFormOptionItemCrossRefCallable implements Callable<Integer> {
  DatabaseFormOptionItemCrossRef entity;

  FormOptionItemCrossRefDao_Impl owner;

  @Override
  public Integer call() throws Exception {
    FormOptionItemCrossRefDao_Impl.getDatabase(owner).beginTransaction();
    try {
      // Yields 1 when the pair, e.g. (4, "a"), exists and 0 when it does not; owner and entity
      // must already be set.
      int _total = FormOptionItemCrossRefDao_Impl.getDeleteAdapter(owner).handle(entity);
      FormOptionItemCrossRefDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      FormOptionItemCrossRefDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
