/*
 * Removes the DatabaseFormInputs row keyed by the parentEntryId of `inputs` in a single
 * transaction, and returns how many rows were deleted; set both fields before calling call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs;

import java.util.concurrent.Callable;

class DeleteFormInputsCallable implements Callable<Integer> {
    FormInputsDao_Impl dao;

    DatabaseFormInputs inputs;

    @Override
    public Integer call() throws Exception {
        FormInputsDao_Impl.getDatabase(dao).beginTransaction();
        try {
            int _result = FormInputsDao_Impl.getDeletionAdapter(dao).handle(inputs);
            FormInputsDao_Impl.getDatabase(dao).setTransactionSuccessful();
            return _result;
        } finally {
            // Always ends the transaction, so an exception from handle skips the success mark and
            // rolls the delete back.
            FormInputsDao_Impl.getDatabase(dao).endTransaction();
        }
    }
}
