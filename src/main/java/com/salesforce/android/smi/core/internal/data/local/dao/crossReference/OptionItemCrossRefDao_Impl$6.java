/*
 * Deletes one DatabaseOptionItemCrossRef row in a transaction and returns the number of rows
 * removed. dao supplies the database and the deletion adapter.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference;

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef;

import java.util.concurrent.Callable;

class OptionItemCrossRefDao_Impl$6 implements Callable<Integer> {
  /**
   * call reads both ref and dao, so both must be set before it runs.
   */
  DatabaseOptionItemCrossRef ref;

  OptionItemCrossRefDao_Impl dao;

  @Override
  public Integer call() {
    OptionItemCrossRefDao_Impl.getDatabase(dao).beginTransaction();
    try {
      // A row is removed only if both its entryId and its optionId match ref.
      int _result = OptionItemCrossRefDao_Impl.getDeletionAdapter(dao).handle(ref);
      OptionItemCrossRefDao_Impl.getDatabase(dao).setTransactionSuccessful();
      return _result;
    } finally {
      OptionItemCrossRefDao_Impl.getDatabase(dao).endTransaction();
    }
  }
}
