/*
 * Saves conversations through the repository's DAO together with the id, the loaded conversation
 * ids and the terms and conditions. The list depends on the remote configuration: when one is
 * present, remote conversations are fetched from it. When it is absent, the already fetched and
 * local lists go to loadConversations, and termsAndConditions is null.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID

internal class SaveConversationsAction(
    private val _conversationId: UUID,
    private val _loadedConversationIds: List<UUID>,
    private val _remoteConfiguration: RemoteConfiguration?,
    private val _remoteConfigurationFetched: List<Conversation>,
    private val _localConversations: List<Conversation>,
    private val conversationRepositoryImpl: ConversationRepository,
) {

    suspend operator fun invoke() =
        conversationRepositoryImpl.daoImpl.save(
            id = _conversationId,
            loadedConversationIds = _loadedConversationIds,
            conversations = _remoteConfiguration?.let {
                // If fetchRemoteConversations returns null, the elvis operator also falls back to
                // loadConversations.
                conversationRepositoryImpl.fetchRemoteConversations(it)
            } ?: conversationRepositoryImpl.loadConversations(
                _remoteConfigurationFetched,
                _localConversations
            ),
            termsAndConditions = _remoteConfiguration?.termsAndConditions
        )

}
