/*
 * Supplies the body of a conversation-list flow. It signals loading, runs a repository fetch and
 * reports any non-success outcome. It then streams the stored page from the database for as long
 * as that flow emits.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import java.util.UUID

internal class ConversationsFlowBlock(
    private val repository: ConversationRepository,
    private val limit: Int,
    private val before: Long?,
    private val conversationId: UUID,
    private val forceRefresh: Boolean
): suspend (FlowCollector<Result<List<Conversation>>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<List<Conversation>>>) {
        collector.emit(Result.Loading)

        val result = repository.fetchConversations(
            limit = limit,
            before = before,
            conversationId = conversationId,
            forceRefresh = forceRefresh
        )

        // A successful fetch is not emitted here; its data reaches collectors only through the
        // stored-page stream below. Any other result is emitted first, so a failure shows before
        // the stored rows.
        if (result !is Result.Success) {
            collector.emit(result)
        }

        collector.emitAll(
            ConversationsFlowMap(
                repository.conversationDomainDao.readListAsFlow(
                    limit = limit,
                    conversationId = conversationId,
                    before = before
                )
            )
        )
    }
}
