/*
 * Deletes one DatabaseOptionItem, matched on both optionId and parentId, in a transaction on the
 * DAO's shared database. optionItem and daoImpl must be set before call. The result is the number
 * of rows removed, which is 0 when the pair is not stored.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem;

import java.util.concurrent.Callable;

class OptionItemDeleteCallable implements Callable<Integer> {
  DatabaseOptionItem optionItem;
  OptionItemDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    OptionItemDao_Impl.accessDatabase(daoImpl).beginTransaction();
    try {
      int _total =
          OptionItemDao_Impl.accessDeletionAdapter(daoImpl).handle(optionItem);
      // This is skipped when handle throws, so endTransaction undoes the delete.
      OptionItemDao_Impl.accessDatabase(daoImpl).setTransactionSuccessful();
      return _total;
    } finally {
      OptionItemDao_Impl.accessDatabase(daoImpl).endTransaction();
    }
  }
}
