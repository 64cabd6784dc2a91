/*
 * Holds a conversation as the server sends it, using conversationId rather than identifier and the
 * core participant and entry types. toConversation turns it into the domain CoreConversation.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

/**
 * A conversation as the server sends it.
 */
data class InternalCoreConversation(
    val conversationId: UUID,
    val developerName: String? = null,
    val createdAt: Long = 0L,
    val participants: List<CoreParticipant> = emptyList(),
    val lastActivity: CoreConversationEntry? = null,
    val inboundHighWatermarkEntry: CoreConversationEntry? = null,
    val outboundHighWatermarkEntry: CoreConversationEntry? = null,
) {
    /**
     * All seven fields carry over. Pre-chat fields, submission time and terms stay null, and
     * activeParticipants falls back to the full participant list.
     */
    fun toConversation() = CoreConversation(
        identifier = conversationId,
        developerName = developerName,
        participants = participants,
        createdAt = createdAt,
        inboundHighWatermarkEntry = inboundHighWatermarkEntry,
        outboundHighWatermarkEntry = outboundHighWatermarkEntry,
        lastActivity = lastActivity,
    )
}
