/*
 * Removes choice list values that match a choice list id and a value id, using the DAO's shared
 * delete statement inside a transaction, and returns how many rows were deleted. All three fields
 * must be set before call. The statement is released in the outer finally even when the delete
 * throws.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

class ChoiceListValueDao_ImplDeleteByIdCallable implements Callable<Integer> {
  String choiceListId;

  String choiceListValueId;

  ChoiceListValueDao_Impl dao;

  @Override
  public Integer call() {
    final SupportSQLiteStatement _stmt = ChoiceListValueDao_Impl.getPreparedStmtOfDeleteById(dao).acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction opens, in the order of the two placeholders in
    // the statement.
    _stmt.bindString(_argIndex, choiceListId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, choiceListValueId);
    try {
      ChoiceListValueDao_Impl.getDb(dao).beginTransaction();
      try {
        final Integer _result;
        _result = _stmt.executeUpdateDelete();
        ChoiceListValueDao_Impl.getDb(dao).setTransactionSuccessful();
        return _result;
      } finally {
        ChoiceListValueDao_Impl.getDb(dao).endTransaction();
      }
    } finally {
      ChoiceListValueDao_Impl.getPreparedStmtOfDeleteById(dao).release(_stmt);
    }
  }
}
