/*
 * Room row, keyed by parentEntryId, recording a referenced record, whether it was created, and an
 * optional result message.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity

@Entity(primaryKeys = ["parentEntryId"])
internal class DatabaseRecordResult(
    val parentEntryId: String,
    val recordReferenceId: String,
    val isCreated: Boolean,
    val resultMessage: String?
)
