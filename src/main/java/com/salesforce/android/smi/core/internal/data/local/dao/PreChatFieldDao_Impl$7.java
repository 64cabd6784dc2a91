/*
 * Deletes one pre-chat field inside a database transaction, matching the row by its name and
 * conversationId through the DAO's deletion adapter. Returns the number of rows removed, which is
 * 0 when none matched. The field and daoImpl values must be set before call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField;

import java.util.concurrent.Callable;

class PreChatFieldDao_Impl$7 implements Callable<Integer> {
  DatabasePreChatField field;

  PreChatFieldDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    PreChatFieldDao_Impl.getDatabase(daoImpl).beginTransaction();
    try {
      int _total = PreChatFieldDao_Impl.getDeletionAdapter(daoImpl).handle(field);
      PreChatFieldDao_Impl.getDatabase(daoImpl).setTransactionSuccessful();
      return _total;
    } finally {
      PreChatFieldDao_Impl.getDatabase(daoImpl).endTransaction();
    }
  }
}
