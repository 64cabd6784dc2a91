/*
 * Room query result joining a participant-change row to the participant and the optional client
 * menu that share its entryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

/**
 * The participant is matched on its id column and the menu on its entryId; clientMenu is null when
 * no menu row exists.
 */
internal data class DatabaseEntriesWithRelated(
    @Embedded val base: DatabaseEntries,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "id"
    )
    val participant: DatabaseParticipant,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "entryId",
        entity = DatabaseParticipantMenu::class
    )
    val clientMenu: DatabaseParticipantMenuWithRelated?
)
