/*
 * Deletes one form option selection cross-reference row, matched on both id and optionId, within a
 * transaction, and returns the number of rows removed.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef;

import java.util.concurrent.Callable;

@SuppressWarnings("ALL")
class DeleteFormOptionItemSelectionCrossRefCallable implements Callable<Integer> {
  DatabaseFormOptionItemSelectionCrossRef entity;

  FormOptionItemSelectionCrossRefDao_Impl owner;

  @Override
  public Integer call() throws Exception {
    FormOptionItemSelectionCrossRefDao_Impl.getDatabase(owner).beginTransaction();
    try {
      int _total = FormOptionItemSelectionCrossRefDao_Impl.getDeleteAdapter(owner).handle(entity);
      FormOptionItemSelectionCrossRefDao_Impl.getDatabase(owner).setTransactionSuccessful();
      return _total;
    } finally {
      // Ending without setTransactionSuccessful, as happens when handle throws, rolls the delete
      // back before the exception leaves call().
      FormOptionItemSelectionCrossRefDao_Impl.getDatabase(owner).endTransaction();
    }
  }
}
