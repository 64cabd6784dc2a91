/*
 * Defines the common shape of a conversation entry and two extension helpers that unwrap its
 * payload. Callers work through the interface and use getMessage or getStreamingToken to reach
 * typed content without casting it themselves.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

/**
 * One entry of a conversation: a message or an event, sent by a participant.
 */
interface ConversationEntry {
    val senderDisplayName: String
    val conversationId: UUID
    val sender: Participant
    val payload: EntryPayload
    val entryType: ConversationEntryType
    val identifier: String
    val timestamp: Long
    val status: ConversationEntryStatus
    val error: NetworkError?

    /** The key the store keeps the entry under. */
    val entryId: String
}

/**
 * Returns the message only when the payload is a MessagePayload; any other payload, such as a
 * typing indicator, gives null.
 */
fun ConversationEntry.getMessage(): Message? = (payload as? EntryPayload.MessagePayload)?.abstractMessage

/**
 * Follows the same pattern for streaming tokens: the result is null unless the payload is a
 * StreamingTokenPayload.
 */
fun ConversationEntry.getStreamingToken(): StreamingToken? = (payload as? EntryPayload.StreamingTokenPayload)?.streamingToken
