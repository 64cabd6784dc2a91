/*
 * Deletes the input value row whose id matches the value field, in one transaction, and returns
 * the count removed. Both fields must be set before call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue;

import java.util.concurrent.Callable;

class FormInputValueDeleteCallable implements Callable<Integer> {
    DatabaseInputValue value;
    FormInputValueDao_Impl dao;

    @Override
    public Integer call() throws Exception {
        FormInputValueDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            int _total = FormInputValueDao_Impl.getDeletionAdapter(this.dao).handle(this.value);
            // An exception from handle skips this step, so endTransaction rolls the delete back.
            FormInputValueDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return _total;
        } finally {
            FormInputValueDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
