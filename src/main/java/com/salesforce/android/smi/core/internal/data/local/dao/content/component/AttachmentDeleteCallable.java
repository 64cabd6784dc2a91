/*
 * Deletes one attachment row matched on both id and parentEntryId within a transaction and returns
 * the count removed, 0 when nothing matched; entry and daoImpl have no initializers and must be
 * assigned before call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment;

import java.util.concurrent.Callable;

class AttachmentDeleteCallable implements Callable<Integer> {
  DatabaseAttachment entry;
  AttachmentDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    int _total2 = 0;
    AttachmentDao_Impl.getDb(daoImpl).beginTransaction();
    try {
      _total2 +=AttachmentDao_Impl.getDeletionAdapter(daoImpl).handle(entry);
      AttachmentDao_Impl.getDb(daoImpl).setTransactionSuccessful();
      return _total2;
    } finally {
      AttachmentDao_Impl.getDb(daoImpl).endTransaction();
    }
  }
}
