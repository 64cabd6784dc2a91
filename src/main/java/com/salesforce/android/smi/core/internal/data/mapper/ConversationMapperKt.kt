/*
 * Converts conversations between the network domain model and the database row model. On the way
 * into storage, the watermark entries are reduced to their entry ids and last activity to its
 * timestamp. On the way out, the joined row with its participants, client menu entries, watermark
 * entries, last activity and pre-chat fields is rebuilt into a CoreConversation. Each rebuilt
 * entry is mapped against both the inbound and the outbound watermark timestamps.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabaseTermsAndConditions
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions

/**
 * Only the ids of the two watermark entries are kept, not the entries themselves. A missing
 * developer name becomes empty and a missing last activity becomes timestamp 0L.
 */
internal fun toDatabaseConversation(input: CoreConversation) = DatabaseConversation(
    identifier = input.identifier,
    developerName = input.developerName.orEmpty(),
    createdAt = input.createdAt,
    inboundHighWatermarkEntryId = input.inboundHighWatermarkEntry?.entryId,
    outboundHighWatermarkEntryId = input.outboundHighWatermarkEntry?.entryId,
    lastActivityTimestamp = input.lastActivity?.timestamp ?: 0L,
    preChatSubmissionTimestamp = input.preChatSubmissionTimestamp,
    termsAndConditions = input.termsAndConditions?.let { DatabaseTermsAndConditions(it) }
)

/**
 * The three entries are each mapped with both watermark timestamps so every one can be placed
 * against both marks. Participants are built twice: once as the full list, and once as an active
 * list that keeps local participants plus those whose subject appears in activeParticipants. For
 * example, local A with remote B and C, where only C is active, gives A and C.
 */
internal fun toConversation(input: DatabaseConversationWithRelated): Conversation = CoreConversation(
    identifier = input.conversation.identifier,
    developerName = input.conversation.developerName,
    participants = mapToParticipantList(input.participants, input.clientMenuEntries),
    createdAt = input.conversation.createdAt ?: 0L,
    inboundHighWatermarkEntry = input.inboundHighWatermarkEntry?.let { toCoreConversationEntry(
        it,
        outboundHighWatermark = input.outboundHighWatermarkEntry?.conversationEntry?.timestamp,
        inboundHighWatermark = input.inboundHighWatermarkEntry.conversationEntry.timestamp
    ) },
    outboundHighWatermarkEntry = input.outboundHighWatermarkEntry?.let { toCoreConversationEntry(
        it,
        outboundHighWatermark = input.outboundHighWatermarkEntry.conversationEntry.timestamp,
        inboundHighWatermark = input.inboundHighWatermarkEntry?.conversationEntry?.timestamp
    ) },
    preChatFields = input.preChatFields.map { toInternalPreChatField(it) },
    activeParticipants = mapToParticipantList(input.participants, input.clientMenuEntries)
        .filter { it.isLocal || input.activeParticipants.any { active -> active.subject == it.subject } },
    lastActivity = input.lastActivity?.let { toCoreConversationEntry(
        it,
        outboundHighWatermark = input.outboundHighWatermarkEntry?.conversationEntry?.timestamp,
        inboundHighWatermark = input.inboundHighWatermarkEntry?.conversationEntry?.timestamp
    ) },
    preChatSubmissionTimestamp = input.conversation.preChatSubmissionTimestamp,
    termsAndConditions = input.conversation.termsAndConditions?.let { toTermsAndConditions(it) }
)

/**
 * isChecked is not a constructor argument, so it is copied from the stored value after
 * construction.
 */
internal fun toTermsAndConditions(input: DatabaseTermsAndConditions) = TermsAndConditions(
    isTermsAndConditionsEnabled = input.isTermsAndConditionsEnabled,
    isTermsAndConditionsRequired = input.isTermsAndConditionsRequired,
    label = input.label
).apply { isChecked = input.isChecked }

internal fun mapToConversationList(input: List<DatabaseConversationWithRelated>) = mapList(input) { toConversation(it) }
