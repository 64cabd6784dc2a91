/*
 * Deletes one DatabaseItemWithInteractions row by its itemId in a transaction, using the DAO's
 * shared database and delete adapter. item and daoImpl must be set before call. The result is the
 * number of rows removed, which is 0 when no row matched.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions;

import java.util.concurrent.Callable;

class DatabaseItemWithInteractionsDeleteCallable implements Callable<Integer> {
  DatabaseItemWithInteractions item;
  DatabaseItemWithInteractionsDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl).beginTransaction();
    try {
      int _total =
          DatabaseItemWithInteractionsDao_Impl.accessDeletionAdapter(daoImpl).handle(item);
      // If handle throws, this step is skipped, so endTransaction rolls the delete back.
      DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl).setTransactionSuccessful();
      return _total;
    } finally {
      DatabaseItemWithInteractionsDao_Impl.accessDatabase(daoImpl).endTransaction();
    }
  }
}
