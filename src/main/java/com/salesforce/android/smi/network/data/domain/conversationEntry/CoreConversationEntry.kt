package com.salesforce.android.smi.network.data.domain.conversationEntry

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

/**
 * The entry as the server sends it and the store gives it back. Until the server has transcripted
 * an entry, its identifier is its key.
 */
data class CoreConversationEntry(
    override val senderDisplayName: String,
    override val conversationId: UUID,
    override val sender: CoreParticipant,
    override val payload: EntryPayload,
    override val entryType: ConversationEntryType,
    override val identifier: String,
    val transcriptedTimestamp: Long? = null,
    override val timestamp: Long,
    override val status: ConversationEntryStatus = ConversationEntryStatus.Sent,
    @Transient override val error: NetworkError? = null,
) : ConversationEntry {
    override val entryId: String get() = transcriptedTimestamp?.toString() ?: identifier
}
