/*
 * Deletes one rich link by its imageId inside a database transaction and returns how many rows
 * were removed; link and owner must both be set before call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink;

import java.util.concurrent.Callable;

class RichLinkDao_Impl$6 implements Callable<Integer> {
  DatabaseRichLink link;

  RichLinkDao_Impl owner;

  @Override
  public Integer call() {
    RichLinkDao_Impl.databaseOf(owner).beginTransaction();
    try {
      int _total = RichLinkDao_Impl.deleteAdapterOf(owner).handle(link);
      // Without this mark, endTransaction rolls the delete back.
      RichLinkDao_Impl.databaseOf(owner).setTransactionSuccessful();
      return _total;
    } finally {
      RichLinkDao_Impl.databaseOf(owner).endTransaction();
    }
  }
}
