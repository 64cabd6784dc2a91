/*
 * Exposes the locally stored conversations as a flow of paging data, with each page wrapped in
 * Result.Success and no Loading or Error state.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.mapper.toConversation
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Emits the locally stored conversations, paged and mapped to the domain model.
 */
internal fun ConversationRepository.cachedPagedConversationsFlow(
    pageSize: Int,
): Flow<Result<PagingData<Conversation>>> = flow {
    // A new pager is built each time this flow is collected. The dao's paging source is passed as
    // a lambda, not a value, so the factory decides when to call it.
    val pagingSource = pagingDataFactory.create(pageSize) { dao.pagingSource() }

    // Each item in every page is mapped with toConversation. Failures are not caught here, so they
    // reach the collector.
    emitAll(
        pagingSource
            .flow
            .map { Result.Success(it.map { related -> related.toConversation() }) },
    )
}
