/*
 * Deletes one text input row inside a database transaction and returns the number of rows removed,
 * reaching the DAO's database and deletion adapter through its static accessors; both fields must
 * be set before call().
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form;

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput;

import java.util.concurrent.Callable;

class TextInputDao_Impl$6 implements Callable<Integer> {
    DatabaseInput.DatabaseTextInput input;
    TextInputDao_Impl dao;

    @Override // java.util.concurrent.Callable
    public Integer call() {
        TextInputDao_Impl.getDatabase(this.dao).beginTransaction();
        try {
            int count = TextInputDao_Impl.getDeletionAdapter(this.dao).handle(this.input);
            TextInputDao_Impl.getDatabase(this.dao).setTransactionSuccessful();
            return Integer.valueOf(count);
        } finally {
            // Runs even when handle throws, and because setTransactionSuccessful was then skipped,
            // ending the transaction rolls the delete back.
            TextInputDao_Impl.getDatabase(this.dao).endTransaction();
        }
    }
}
