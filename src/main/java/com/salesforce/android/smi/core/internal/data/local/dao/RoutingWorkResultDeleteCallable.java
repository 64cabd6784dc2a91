/*
 * Deletes one routing work result in a separate transaction. call() reaches the database and
 * delete adapter of a RoutingWorkResultDao_Impl through its static accessors, removes the row
 * whose id matches result and returns the deleted count, 0 when nothing matched. Both fields must
 * be assigned before call() runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult;

import java.util.concurrent.Callable;

class RoutingWorkResultDeleteCallable implements Callable<Integer> {
    RoutingWorkResultDao_Impl dao;
    DatabaseRoutingWorkResult result;

    @Override // java.util.concurrent.Callable
    public Integer call() {
        RoutingWorkResultDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int deleteCount = RoutingWorkResultDao_Impl.getDeleteAdapter(dao).handle(result);
            RoutingWorkResultDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Integer.valueOf(deleteCount);
        } finally {
            RoutingWorkResultDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
