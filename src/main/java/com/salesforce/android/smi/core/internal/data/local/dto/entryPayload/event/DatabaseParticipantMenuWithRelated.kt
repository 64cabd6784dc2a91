/*
 * Room query result loading a participant menu together with its option items.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem

/**
 * Option items link back through their participantMenuEntryId column, and a menu without items
 * gets an empty list.
 */
internal data class DatabaseParticipantMenuWithRelated(
    @Embedded val base: DatabaseParticipantMenu,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "participantMenuEntryId"
    )
    val optionItems: List<DatabaseOptionItem>
)
