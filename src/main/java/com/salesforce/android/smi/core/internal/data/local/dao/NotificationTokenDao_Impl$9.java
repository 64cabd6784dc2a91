/*
 * Deletes one notification-token row, matched by id through the DAO's delete adapter, inside a
 * transaction and returns how many rows were removed. Both fields must be set before call(); with
 * dao unset, getDatabase fails.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken;

import java.util.concurrent.Callable;

class NotificationTokenDao_Impl$9 implements Callable<Integer> {
    DatabaseNotificationToken token;
    NotificationTokenDao_Impl dao;

    @Override
    public Integer call() {
        NotificationTokenDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int _result;
            _result = NotificationTokenDao_Impl.getDeleteAdapter(dao).handle(token);
            // The commit is marked only after handle returns, so if it throws, endTransaction in
            // finally rolls back.
            NotificationTokenDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            NotificationTokenDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
