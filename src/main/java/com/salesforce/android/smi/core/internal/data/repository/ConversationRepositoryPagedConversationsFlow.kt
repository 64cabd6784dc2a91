package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.mapper.toConversation
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Emits [Result.Loading], then the paged conversations mapped to the domain model,
 * or a [Result.Error] wrapping the failure.
 */
internal fun ConversationRepository.pagedConversationsFlow(
    pageSize: Int,
    forceRefresh: Boolean,
): Flow<Result<PagingData<Conversation>>> = flow {
    // Loading goes out before the initial fetch starts.
    emit(Result.Loading)
    // Load the first page of conversations before paging
    dao.fetchConversations(pageSize)

    // Built only after the fetch returns; if the fetch throws, paging never starts and the catch
    // emits Result.Error.
    val pagingSource = pagingDataFactory.create(pageSize) {
        dao.pagingSource(forceRefresh = forceRefresh)
    }

    // Each page's items are mapped to the domain model.
    emitAll(
        pagingSource
            .flow
            .map { Result.Success(it.map { related -> related.toConversation() }) },
    )
}.catch { cause -> emit(Result.Error(Exception(cause.message, cause))) }
