/*
 * Deletes one select input, matched on id and parent section, in a transaction on the DAO's
 * database reached through its static accessors; returns the rows removed and commits only if
 * nothing threw.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;

import java.util.concurrent.Callable;

class SelectInputDao_Impl$6 implements Callable<Integer> {
DatabaseInput.DatabaseSelectInput input;
SelectInputDao_Impl dao;
@Override
public Integer call()  {
  SelectInputDao_Impl.getDatabase(dao).beginTransaction();
  try {
    int _total = SelectInputDao_Impl.getDeleteAdapter(dao).handle(input);
    SelectInputDao_Impl.getDatabase(dao).setTransactionSuccessful();
    return _total;
  } finally {
    SelectInputDao_Impl.getDatabase(dao).endTransaction();
  }
}
}
