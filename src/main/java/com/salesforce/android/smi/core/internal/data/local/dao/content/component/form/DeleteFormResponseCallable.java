/*
 * Deletes the DatabaseFormResponse row with the parentEntryId of `response` inside one
 * transaction, and returns the number of rows removed, 0 when none matched; dao and response must
 * be assigned before call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse;

import java.util.concurrent.Callable;

class DeleteFormResponseCallable implements Callable<Integer> {
    FormResponseDao_Impl dao;

    DatabaseFormResponse response;

    @Override
    public Integer call() throws Exception {
        FormResponseDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int _result = FormResponseDao_Impl.getDeletionAdapter(dao).handle(response);
            FormResponseDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction even when handle throws, in which case the missing success mark
            // makes the delete roll back.
            FormResponseDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
