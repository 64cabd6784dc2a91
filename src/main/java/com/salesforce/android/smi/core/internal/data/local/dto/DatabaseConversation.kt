/*
 * Holds one conversation as a Room entity keyed by its UUID, with entry watermarks, activity and
 * pre-chat timestamps and terms-and-conditions data. mergeWith writes a fresher copy over a stored
 * row without losing fields that the fresher copy left null.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabaseTermsAndConditions
import java.util.UUID
import kotlin.math.max

/**
 * In mergeWith, identifier and developerName always come from this instance, and each nullable
 * field keeps this value unless it is null. lastActivityTimestamp never moves backward: merging
 * 500 with an existing 800 gives 800.
 */
@Entity
@TypeConverters
internal data class DatabaseConversation(
    @PrimaryKey
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long?,
    val inboundHighWatermarkEntryId: String?,
    val outboundHighWatermarkEntryId: String?,
    val lastActivityTimestamp: Long,
    val preChatSubmissionTimestamp: Long?,
    val termsAndConditions: DatabaseTermsAndConditions?,
) {
    /**
     * Create a new DatabaseConversation with this instance's data overwriting/merging with [existing].
     */
    fun mergeWith(existing: DatabaseConversation) = DatabaseConversation(
        identifier = identifier,
        developerName = developerName,
        createdAt = createdAt ?: existing.createdAt,
        inboundHighWatermarkEntryId = inboundHighWatermarkEntryId ?: existing.inboundHighWatermarkEntryId,
        outboundHighWatermarkEntryId = outboundHighWatermarkEntryId ?: existing.outboundHighWatermarkEntryId,
        lastActivityTimestamp = max(lastActivityTimestamp, existing.lastActivityTimestamp),
        preChatSubmissionTimestamp = preChatSubmissionTimestamp ?: existing.preChatSubmissionTimestamp,
        termsAndConditions = termsAndConditions ?: existing.termsAndConditions
    )
}
