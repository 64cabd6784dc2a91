/*
 * Pairs a carousel item with its interaction options by matching the item's generated itemId
 * against each option's parentId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Embedded
import androidx.room.Relation

internal data class DatabaseItemWithInteractionsWithRelated(
    @Embedded
    val itemWithInteractions: DatabaseItemWithInteractions,
    @Relation(
        parentColumn = "itemId",
        entityColumn = "parentId",
    )
    val interactionItems: List<DatabaseOptionItem>,
)
