/*
 * Room row recording a form's result on a conversation entry, keyed by parentEntryId, with the
 * result type and an optional form title.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult

@Entity(primaryKeys = ["parentEntryId"])
internal class DatabaseFormResponse(
    val parentEntryId: String,
    val resultType: FormResult.FormResultType,
    val formTitle: String?
)
