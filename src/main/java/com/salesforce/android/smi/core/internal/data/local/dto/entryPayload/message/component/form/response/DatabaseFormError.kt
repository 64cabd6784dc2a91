/*
 * Room row describing one form error attached to a conversation entry: its type, message and
 * optional code.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response

import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError

/**
 * Keyed by parentEntryId alone.
 */
@Entity(primaryKeys = ["parentEntryId"])
internal class DatabaseFormError(
    val parentEntryId: String,
    val errorType: FormError.ErrorType,
    val errorMessage: String,
    val errorCode: String?
)
