/*
 * Streams conversations read from the local dao as Result values: Loading first, then a Success
 * for each list the dao emits. Any upstream failure ends the flow with a single Error.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Emits [Result.Loading], then every list of conversations read from the dao,
 * or a [Result.Error] wrapping the failure.
 */
internal fun ConversationRepository.conversationsFlow(
    limit: Int,
    cursor: Long?,
    forceRefresh: Boolean,
): Flow<Result<List<Conversation>>> = flow {
    // Loading comes before the dao is queried, so collectors see it even when the query fails at
    // once.
    emit(Result.Loading)
    // Offset is always null, so only limit and cursor select the rows.
    emitAll(
        dao.readListAsFlow(
            limit = limit,
            offset = null,
            cursor = cursor,
            forceRefresh = forceRefresh,
        ).map { Result.Success(it) },
    )
}.catch { cause -> emit(Result.Error(Exception(cause.message, cause))) }
