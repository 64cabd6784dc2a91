/*
 * Deletes one participant row, matched on subject through the DAO's delete adapter, inside a
 * transaction and returns the removed-row count (0 when no row has that subject). Both fields must
 * be set before call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao;

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant;

import java.util.concurrent.Callable;

class ParticipantDao_Impl$6 implements Callable<Integer> {
    DatabaseParticipant participant;
    ParticipantDao_Impl dao;

    @Override
    public Integer call() {
        ParticipantDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int _result;
            _result = ParticipantDao_Impl.getDeleteAdapter(dao).handle(participant);
            ParticipantDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            ParticipantDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
