/*
 * Deletes one routing result in its own transaction. call() takes the database and delete adapter
 * from a RoutingResultDao_Impl through its static accessors, removes the row matching result's id
 * and returns how many rows went, 0 if none matched. Both fields must be set before call() runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult;

import java.util.concurrent.Callable;

class RoutingResultDeleteCallable implements Callable<Integer> {
    RoutingResultDao_Impl dao;
    DatabaseRoutingResult result;

    @Override // java.util.concurrent.Callable
    public Integer call() {
        RoutingResultDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int deleteCount = RoutingResultDao_Impl.getDeleteAdapter(dao).handle(result);
            RoutingResultDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Integer.valueOf(deleteCount);
        } finally {
            RoutingResultDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
