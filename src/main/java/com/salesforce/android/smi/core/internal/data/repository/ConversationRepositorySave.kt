package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the conversation on the server with its pre-chat values: those of the remote
 * configuration's form when one is given, else the fields passed; the hidden fields get their
 * values from the registered pre-chat values provider. The server's conversation is stored, then
 * the participants and pre-chat values (with the terms and the submission time) beside it.
 */
internal class ConversationRepositorySave(
    private val remoteConfiguration: RemoteConfiguration?,
    private val repository: ConversationRepository,
    private val preChatFields: List<PreChatField>,
    private val hiddenPreChatFields: List<PreChatField>,
    private val conversationId: UUID,
    private val participants: List<Participant>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Result<Conversation> {
        val fields = remoteConfiguration?.let { repository.getCombinedPreChatFields(it) }
            ?: repository.getCombinedPreChatFields(preChatFields, hiddenPreChatFields)
        return repository.restService.createConversation(conversationId, fields).also {
            if (it is Result.Success) repository.dao.save(conversationId, participants, fields, remoteConfiguration?.termsAndConditions)
        }
    }
}
