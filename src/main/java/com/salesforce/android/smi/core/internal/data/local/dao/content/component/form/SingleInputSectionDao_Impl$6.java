/*
 * Deletes one single-input section, matched only on its id, in a transaction on the DAO's database
 * reached through static accessors; returns the rows removed (0 if none has that id) and commits
 * only if nothing threw.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection;

import java.util.concurrent.Callable;

class SingleInputSectionDao_Impl$6 implements Callable<Integer> {
DatabaseSingleInputSection section;
SingleInputSectionDao_Impl dao;
@Override
public Integer call()  {
  SingleInputSectionDao_Impl.getDatabase(dao).beginTransaction();
  try {
    int _total = SingleInputSectionDao_Impl.getDeleteAdapter(dao).handle(section);
    SingleInputSectionDao_Impl.getDatabase(dao).setTransactionSuccessful();
    return _total;
  } finally {
    SingleInputSectionDao_Impl.getDatabase(dao).endTransaction();
  }
}
}
