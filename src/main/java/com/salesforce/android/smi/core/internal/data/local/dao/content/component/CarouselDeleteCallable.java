/*
 * Removes the carousel row for the entry's parentEntryId in one transaction and returns how many
 * rows were deleted, 0 when none matched; entry and daoImpl must be set beforehand, since call
 * reads both without checks.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel;

import java.util.concurrent.Callable;

class CarouselDeleteCallable implements Callable<Integer> {
  DatabaseCarousel entry;
  CarouselDao_Impl daoImpl;

  @Override
  public Integer call() throws Exception {
    int _total2 = 0;
    CarouselDao_Impl.getDb(daoImpl).beginTransaction();
    try {
      _total2 +=CarouselDao_Impl.getDeletionAdapter(daoImpl).handle(entry);
      CarouselDao_Impl.getDb(daoImpl).setTransactionSuccessful();
      return _total2;
    } finally {
      CarouselDao_Impl.getDb(daoImpl).endTransaction();
    }
  }
}
