package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity

/**
 * Message Format.Attachment table
 */
@Entity(
    primaryKeys = ["parentEntryId"],
)
/**
 * parentEntryId is the key, so each entry holds at most one attachment.
 */
internal data class DatabaseAttachment(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String?,
    val parentEntryId: String,
)
