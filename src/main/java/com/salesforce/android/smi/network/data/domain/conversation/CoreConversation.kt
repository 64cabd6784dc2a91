/*
 * Plain data implementation of Conversation. Every property except identifier has a default, so a
 * conversation can be built from its id alone. InternalCoreConversation.toConversation builds one
 * this way, leaving pre-chat data and terms null.
 */
package com.salesforce.android.smi.network.data.domain.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

/**
 * activeParticipants defaults to the value passed for participants. For example,
 * CoreConversation(id, participants = listOf(a, b)) reports both a and b as active.
 */
data class CoreConversation(
    override val identifier: UUID,
    override val developerName: String? = null,
    override val participants: List<Participant> = emptyList(),
    override val createdAt: Long = 0L,
    override val inboundHighWatermarkEntry: ConversationEntry? = null,
    override val outboundHighWatermarkEntry: ConversationEntry? = null,
    override val preChatFields: List<PreChatField>? = null,
    override val activeParticipants: List<Participant> = participants,
    override val lastActivity: ConversationEntry? = null,
    override val preChatSubmissionTimestamp: Long? = null,
    override val termsAndConditions: TermsAndConditions? = null,
) : Conversation
