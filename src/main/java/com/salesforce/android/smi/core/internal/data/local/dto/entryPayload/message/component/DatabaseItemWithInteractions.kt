/*
 * Room entity for one carousel item. Leaving itemId at its default 0 lets Room assign a new key on
 * insert.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class DatabaseItemWithInteractions(
    val parentEntryId: String,
    val title: String,
    val subTitle: String?,
    val imageId: String,
    @PrimaryKey(autoGenerate = true)
    val itemId: Long = 0,
)
