/*
 * Loads a carousel row in one query result along with its items and attachments, both matched on
 * parentEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Embedded
import androidx.room.Relation

/**
 * carouselItems names DatabaseItemWithInteractions as its entity, so Room queries that table and
 * nests each item's interactions.
 */
internal data class DatabaseCarouselWithRelated(
    @Embedded
    val carousel: DatabaseCarousel,
    @Relation(
        entity = DatabaseItemWithInteractions::class,
        parentColumn = "parentEntryId",
        entityColumn = "parentEntryId",
    )
    val carouselItems: List<DatabaseItemWithInteractionsWithRelated>,
    @Relation(
        parentColumn = "parentEntryId",
        entityColumn = "parentEntryId",
    )
    val attachments: List<DatabaseAttachment>,
)
