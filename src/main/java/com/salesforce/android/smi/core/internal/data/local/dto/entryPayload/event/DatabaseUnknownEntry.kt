/*
 * Room table keeping just an id and its parentEntryId, with no payload columns.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity()
internal data class DatabaseUnknownEntry(
    @PrimaryKey val id: String,
    val parentEntryId: String
)
