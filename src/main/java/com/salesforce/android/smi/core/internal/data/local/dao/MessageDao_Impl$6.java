/*
 * Deletes the DatabaseMessage row whose entryId matches the given message in one transaction and
 * returns how many rows were removed. It reaches the owning MessageDao_Impl's database and delete
 * adapter through static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage;

import java.util.concurrent.Callable;

class MessageDao_Impl$6 implements Callable<Integer> {
  MessageDao_Impl dao;
      @Override
      public Integer call() {
        MessageDao_Impl.getDatabase(dao).beginTransaction();
        try {
          int _result = MessageDao_Impl.getDeletionAdapter(dao).handle(message);
          MessageDao_Impl.getDatabase(dao).setTransactionSuccessful();
          return _result;
        } finally {
          MessageDao_Impl.getDatabase(dao).endTransaction();
        }
      }
  DatabaseMessage message;
  MessageDao_Impl$6(MessageDao_Impl dao, DatabaseMessage message) {
    this.message = message;
    this.dao = dao;
  }
}
