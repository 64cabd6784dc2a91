/*
 * Deletes one choice list value, matched by its conversation id and value id, inside its own
 * transaction and returns the count of removed rows. The value and dao fields must be set before
 * call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist.DatabaseChoiceListValue;

import java.util.concurrent.Callable;

class ChoiceListValueDao_ImplDeleteCallable implements Callable<Integer> {
  DatabaseChoiceListValue value;

  ChoiceListValueDao_Impl dao;

  @Override
  public Integer call() {
    final Integer _result;
    ChoiceListValueDao_Impl.getDb(dao).beginTransaction();
    try {
      _result =
      ChoiceListValueDao_Impl.getDeletionAdapterOfDatabaseChoiceListValue(dao).handle(value);
      ChoiceListValueDao_Impl.getDb(dao).setTransactionSuccessful();
    } finally {
      ChoiceListValueDao_Impl.getDb(dao).endTransaction();
    }
    return _result;
  }
}
