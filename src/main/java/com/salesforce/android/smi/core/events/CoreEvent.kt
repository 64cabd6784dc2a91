/*
 * Models core events as a sealed hierarchy, in which each conversation event copies its
 * conversation id from the entry it wraps.
 */
package com.salesforce.android.smi.core.events

import com.salesforce.android.smi.core.data.domain.conversationEntry.entryPayload.event.typing.TypingIndicatorStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import java.util.UUID

/**
 * Sealed with a private constructor, so only the nested classes can extend it and a when over
 * CoreEvent can be exhaustive.
 */
sealed class CoreEvent private constructor() {

    data class Error(
        val message: String,
        val exception: Exception = Exception("Unknown Exception")
    ) : CoreEvent() {
        companion object
    }

    data class Connection(val event: ServerSentEvent.Connection) : CoreEvent()

    /**
     * Each subclass passes its entry's conversationId up, so any ConversationEvent can be routed
     * by id without matching the subtype.
     */
    sealed class ConversationEvent private constructor(val conversationId: UUID) : CoreEvent() {
        data class Entry(val conversationEntry: ConversationEntry) :
            ConversationEvent(conversationEntry.conversationId)

        data class ProgressIndicator(val conversationEntry: ConversationEntry) :
            ConversationEvent(
                conversationEntry.conversationId
            )

        @Deprecated("TypingIndicator is deprecated.")
        data class TypingIndicator(
            val conversationEntry: ConversationEntry,
            val status: TypingIndicatorStatus = when (conversationEntry.entryType) {
                ConversationEntryType.TypingStoppedIndicator -> TypingIndicatorStatus.Stopped
                else -> TypingIndicatorStatus.Started
            }
        ) : ConversationEvent(conversationEntry.conversationId)
    }

}
