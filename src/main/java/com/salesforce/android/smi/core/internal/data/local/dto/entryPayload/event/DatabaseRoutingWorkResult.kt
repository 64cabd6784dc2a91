/*
 * Room table recording a routing work type for the conversation entry named by parentEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

/**
 * The id primary key is separate from parentEntryId.
 */
@Entity()
internal data class DatabaseRoutingWorkResult(
    @PrimaryKey val id: String,
    val workType: RoutingWorkType,
    val parentEntryId: String
)
