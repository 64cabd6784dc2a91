/*
 * Builds the paged conversation stream. It emits Result.Loading, then joins a paging source
 * factory and a remote mediator over the same repository into a pager. The pager's flow is mapped
 * and forwarded to the collector, so the collector sees Loading first and then every value of the
 * mapped flow.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PagedConversationsFlowCollector(
    private val conversationRepositoryImpl: ConversationRepository,
    private val pageSize: Int
) {

    @OptIn(ExperimentalPagingApi::class)
    suspend operator fun invoke(collector: FlowCollector<Result<PagingData<Conversation>>>) {
        with(conversationRepositoryImpl) {
            collector.emit(Result.Loading)

            daoImpl.readListAsFlow(size = pageSize)
            val pagingSourceFactory = ConversationPagingSourceFactory(conversationRepositoryImpl)

            val mediator =
                ConversationRemoteMediator(
                    conversationRepositoryImpl,
                    restServiceImpl
                )

            // emitAll suspends until the mapped pager flow completes, so this call keeps
            // forwarding for as long as the pager emits.
            collector.emitAll(
                pagerImpl.createPager(
                    pageSize = pageSize,
                    pagingSourceFactory = pagingSourceFactory,
                    mediator = mediator
                ).flow.let { ConversationPagingFlowMapper(it) }
            )
        }
    }
}
