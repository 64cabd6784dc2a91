/*
 * Room table keyed by entryId, so each entry has at most one participant menu.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity()
internal class DatabaseParticipantMenu(
    @PrimaryKey val entryId: String
)
