package com.salesforce.android.smi.network.internal.api.sse

import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import java.util.UUID

/**
 * What the event stream brings: the state of the connection, or an event with the entry it
 * carries (null when its data holds none).
 */
sealed class ServerSentEvent {
    sealed class Connection : ServerSentEvent() {
        data object Open : Connection()

        data object Closed : Connection()
    }

    data class Event(
        val id: String?,
        val type: String?,
        val conversationId: UUID?,
        val conversationEntry: CoreConversationEntry?,
    ) : ServerSentEvent()
}
