/*
 * Room entity for a message's rich link preview.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity

/**
 * Message Format.RichLink table
 */
@Entity(
    primaryKeys = ["parentEntryId"],
)
/**
 * parentEntryId alone is the key, so each entry stores at most one rich link.
 */
internal data class DatabaseRichLink(
    val imageId: String,
    val title: String,
    val url: String,
    val assetUrl: String,
    val mimeType: String,
    val description: String?,
    val name: String,
    val parentEntryId: String,
)
