/*
 * Deletes the DatabaseRecordResult row whose parentEntryId matches `result` inside one transaction
 * on the DAO's database, and returns the deleted-row count from the deletion adapter; both fields
 * must be set before call() runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult;

import java.util.concurrent.Callable;

class DeleteDatabaseRecordResultCallable implements Callable<Integer> {
    FormRecordResultDao_Impl dao;

    DatabaseRecordResult result;

    @Override
    public Integer call() throws Exception {
        FormRecordResultDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int _result = FormRecordResultDao_Impl.getDeletionAdapter(dao).handle(result);
            FormRecordResultDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path, so if handle threw before setTransactionSuccessful, the delete
            // is rolled back and nothing is removed.
            FormRecordResultDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
