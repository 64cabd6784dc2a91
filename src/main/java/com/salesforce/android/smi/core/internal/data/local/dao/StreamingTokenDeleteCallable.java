/*
 * Deletes one streaming token in its own transaction. call() takes the database and delete adapter
 * of a StreamingTokenDao_Impl through its static accessors, removes the row matching token's
 * target message identifier and sequence number, and returns how many rows went. Both fields must
 * be set first.
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken;

import java.util.concurrent.Callable;

class StreamingTokenDeleteCallable implements Callable<Integer> {
    StreamingTokenDao_Impl dao;
    DatabaseStreamingToken token;

    @Override // java.util.concurrent.Callable
    public Integer call() {
        StreamingTokenDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int deleteCount = StreamingTokenDao_Impl.getDeleteAdapter(dao).handle(token);
            StreamingTokenDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return Integer.valueOf(deleteCount);
        } finally {
            StreamingTokenDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
