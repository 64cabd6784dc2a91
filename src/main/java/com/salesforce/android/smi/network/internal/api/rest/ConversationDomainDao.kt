/*
 * Declares persistence access for Conversation records keyed by UUID. It adds paged list reads,
 * deletion, saves and activity-timestamp updates on top of PersistenceProvider.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import java.util.UUID
import kotlinx.coroutines.flow.Flow

internal interface ConversationDomainDao : PersistenceProvider<UUID, Conversation> {
    /**
     * Every filter after limit defaults to null or false, so a call with only limit compiles.
     * readListAsFlow takes the same arguments but returns a Flow of lists instead of a single
     * result.
     */
    suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        olderThanTimestamp: Long? = null,
        sortedByActivityDescending: Boolean = false,
    ): List<Conversation>

    fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        olderThanTimestamp: Long? = null,
        sortedByActivityDescending: Boolean = false,
    ): Flow<List<Conversation>>
    suspend fun delete(id: UUID)
    /**
     * participants and preChatFields are star-projected, so lists of any element type are
     * accepted. saveConversation takes a whole Conversation instead of its parts.
     */
    suspend fun save(
        id: UUID,
        participants: List<*> = emptyList<Any>(),
        preChatFields: List<*>? = null,
        termsAndConditions: TermsAndConditions? = null,
    )

    suspend fun updateLastActivityTimestamp(
        id: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: (suspend () -> Unit)? = null,
    )

    suspend fun saveConversation(result: Conversation)
}
