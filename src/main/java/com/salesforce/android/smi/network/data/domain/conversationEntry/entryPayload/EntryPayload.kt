/*
 * Models the typed body of a conversation entry as a sealed hierarchy, so a when over EntryPayload
 * can cover every case. Each subclass ties itself to one ConversationEntryType. Most return it
 * from a getter, while ParticipantChangedPayload and RoutingResultPayload hold it in a var
 * initialised to their type. Message and streaming-token payloads wrap richer objects, which
 * ConversationEntry's extension helpers unwrap. Some subclasses carry Moshi's JsonClass
 * annotation, which asks Moshi to generate their adapters.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import com.squareup.moshi.JsonClass

/**
 * What an entry carries, one subclass per entry type; the JSON names the type in "entryType".
 */
sealed class EntryPayload {
    /**
     * The typing-indicator, acknowledgement and unknown payloads default this id to an empty
     * string when none is given.
     */
    abstract val id: String
    abstract val entryType: ConversationEntryType

    /**
     * reply is declared in the class body rather than the constructor, so the data-class equals,
     * hashCode, toString and copy ignore it, and a copy starts with reply set to null.
     */
    data class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
        val isEditable: Boolean = false,
        val isDeletable: Boolean = false,
    ) : EntryPayload() {
        override val entryType get() = ConversationEntryType.Message
        /**
         * Forwards to the wrapped message, so its concrete format depends on which Message
         * subclass is held.
         */
        val content: MessageFormat get() = abstractMessage.content

        /** The message that answers this one (its inReplyToMessageId is this id), as the chat feed finds it among its entries. */
        var reply: Message? = null
    }

    @JsonClass(generateAdapter = true)
    data class ParticipantChangedPayload(
        override val id: String,
        val entries: List<ParticipantChangedEntry>,
    ) : EntryPayload() {
        /**
         * Unlike the getter-based subclasses, entryType here is a stored var that can be
         * reassigned after construction. Because it sits in the body, equality ignores it.
         */
        override var entryType = ConversationEntryType.ParticipantChanged
    }

    @JsonClass(generateAdapter = true)
    data class RoutingResultPayload(
        override val id: String,
        val recordId: String? = null,
        val failureType: RoutingFailureType,
        val routingType: RoutingType,
        val failureReason: String? = null,
        val estimatedWaitTime: EstimatedWaitTime? = null,
    ) : EntryPayload() {
        override var entryType = ConversationEntryType.RoutingResult
        /**
         * Computed once when the payload is built. It is true only when estimatedWaitTime is
         * present and its estimatedWaitTimeInSeconds is non-null, so estimatedWaitTime = null
         * gives false.
         */
        var isEwtAvailable: Boolean = estimatedWaitTime?.estimatedWaitTimeInSeconds != null
    }

    /**
     * Carries only the work type beside its id.
     */
    data class RoutingWorkResultPayload(
        override val id: String,
        val workType: RoutingWorkType,
    ) : EntryPayload() {
        override val entryType get() = ConversationEntryType.RoutingWorkResult
    }

    @JsonClass(generateAdapter = true)
    data class ProgressIndicatorPayload(
        override val id: String,
        val progressIndicator: ProgressIndicator,
    ) : EntryPayload() {
        override val entryType get() = ConversationEntryType.ProgressIndicator
    }

    data class StreamingTokenPayload(
        override val id: String,
        val streamingToken: StreamingToken,
        @Transient val streamingTokenList: List<StreamingToken> = listOf(streamingToken),
    ) : EntryPayload() {
        override val entryType get() = ConversationEntryType.StreamingToken
    }

    /**
     * The typing payloads carry nothing but an id that defaults to empty; the subclass alone tells
     * which typing state the entry reports.
     */
    data class TypingIndicatorPayload(override val id: String = "") : EntryPayload() {
        override val entryType get() = ConversationEntryType.TypingIndicator
    }

    data class TypingStartedIndicatorPayload(override val id: String = "") : EntryPayload() {
        override val entryType get() = ConversationEntryType.TypingStartedIndicator
    }

    data class TypingStoppedIndicatorPayload(override val id: String = "") : EntryPayload() {
        override val entryType get() = ConversationEntryType.TypingStoppedIndicator
    }

    /** The server has delivered the acknowledged entry to the other side. */
    data class AcknowledgeDeliveryPayload(
        override val id: String = "",
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload() {
        /**
         * Delivery and read acknowledgements have the same fields and differ only in the entry
         * type they report.
         */
        override val entryType get() = ConversationEntryType.DeliveryAcknowledgement
    }

    /** The other side has read the acknowledged entry. */
    data class AcknowledgeReadPayload(
        override val id: String = "",
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload() {
        override val entryType get() = ConversationEntryType.ReadAcknowledgement
    }

    /**
     * Carries only an id and reports UnknownEntry, which gives code that switches on entryType a
     * case for this payload.
     */
    data class UnknownEntryPayload(override val id: String = "") : EntryPayload() {
        override val entryType get() = ConversationEntryType.UnknownEntry
    }
}
