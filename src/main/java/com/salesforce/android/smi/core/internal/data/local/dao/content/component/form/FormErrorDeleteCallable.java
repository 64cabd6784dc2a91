/*
 * Deletes, in one transaction, every form error row whose parentEntryId matches the error field,
 * and returns how many rows were removed. Both fields must be set before call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError;

import java.util.concurrent.Callable;

class FormErrorDeleteCallable implements Callable<Integer> {
    DatabaseFormError error;
    FormErrorDao_Impl dao;

    @Override
    public Integer call() throws Exception {
        FormErrorDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            int _total = FormErrorDao_Impl.getDeletionAdapter(this.dao).handle(this.error);
            // An exception from handle skips this step, so endTransaction rolls the delete back.
            FormErrorDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return _total;
        } finally {
            FormErrorDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
