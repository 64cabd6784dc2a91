/*
 * Deletes a given authorization token, matched only by its isAuthenticated flag, inside its own
 * transaction and returns the number of rows removed. The token and dao fields must be set before
 * call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken;

import java.util.concurrent.Callable;

class AuthorizationTokenDao_ImplDeleteCallable implements Callable<Integer> {
  DatabaseAuthorizationToken token;

  AuthorizationTokenDao_Impl dao;

  @Override
  public Integer call() {
    final Integer _result;
    AuthorizationTokenDao_Impl.getDb(dao).beginTransaction();
    try {
      _result =
      AuthorizationTokenDao_Impl.getDeletionAdapterOfDatabaseAuthorizationToken(dao).handle(token);
      AuthorizationTokenDao_Impl.getDb(dao).setTransactionSuccessful();
    } finally {
      AuthorizationTokenDao_Impl.getDb(dao).endTransaction();
    }
    return _result;
  }
}
