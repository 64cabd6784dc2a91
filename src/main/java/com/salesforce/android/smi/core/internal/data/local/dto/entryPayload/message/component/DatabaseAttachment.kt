package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity

/**
 * Message Format.Attachment table
 */
@Entity(
    primaryKeys = ["id", "parentEntryId"],
)
/**
 * The key is the attachment's id within its entry, so an entry (a carousel's) can hold several.
 */
internal data class DatabaseAttachment(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String?,
    val parentEntryId: String,
)
