/*
 * Deletes the DatabaseEntries row whose unitId matches the given object in one transaction and
 * returns the number of rows removed. It reaches the owning EntriesDao_Impl's database and delete
 * adapter through static accessors.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries;

import java.util.concurrent.Callable;

class EntriesDao_Impl$6 implements Callable<Integer> {
  EntriesDao_Impl dao;
      @Override
      public Integer call() {
        EntriesDao_Impl.getDatabase(dao).beginTransaction();
        try {
          int _result = EntriesDao_Impl.getDeletionAdapter(dao).handle(entries);
          EntriesDao_Impl.getDatabase(dao).setTransactionSuccessful();
          return _result;
        } finally {
          EntriesDao_Impl.getDatabase(dao).endTransaction();
        }
      }
  DatabaseEntries entries;
  EntriesDao_Impl$6(EntriesDao_Impl dao, DatabaseEntries entries) {
    this.entries = entries;
    this.dao = dao;
  }
}
