/*
 * Declares the read-only properties that every conversation model exposes. These are the UUID
 * identifier, all participants and the active ones, and the creation time. They also include the
 * entries each side's watermark rests on, the latest activity, and the pre-chat answers with their
 * submission time and terms.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

/**
 * A conversation with its participants, its latest entries and the pre-chat answers it was opened
 * with.
 */
interface Conversation {
    val identifier: UUID
    val developerName: String?
    val participants: List<Participant>
    val activeParticipants: List<Participant>
    val createdAt: Long
    val inboundHighWatermarkEntry: ConversationEntry?
    val outboundHighWatermarkEntry: ConversationEntry?
    val lastActivity: ConversationEntry?
    val preChatFields: List<PreChatField>?
    val preChatSubmissionTimestamp: Long?
    val termsAndConditions: TermsAndConditions?
}
