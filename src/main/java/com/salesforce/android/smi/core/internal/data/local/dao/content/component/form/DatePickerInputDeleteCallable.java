/*
 * Deletes one date-picker input row, matched by id and parentSectionId, inside its own transaction
 * and returns the count removed. Both fields must be set before call runs.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;

import java.util.concurrent.Callable;

class DatePickerInputDeleteCallable implements Callable<Integer> {
    DatabaseInput.DatabaseDatePickerInput input;
    DatePickerInputDao_Impl dao;

    @Override
    public Integer call() throws Exception {
        DatePickerInputDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            int _total = DatePickerInputDao_Impl.getDeletionAdapter(this.dao).handle(this.input);
            // Marking success before endTransaction commits the delete. If handle throws, this
            // step is skipped and the delete is rolled back.
            DatePickerInputDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return _total;
        } finally {
            DatePickerInputDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
