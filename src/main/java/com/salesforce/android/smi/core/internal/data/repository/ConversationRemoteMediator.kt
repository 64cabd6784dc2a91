/*
 * Fills the local conversation list from the REST service for the paging library, paging backwards
 * through creation times. `initialize` asks for a refresh as soon as the pager starts. Each `load`
 * then chooses a `before` timestamp, taking none on REFRESH and the `createdAt` of the last loaded
 * item on APPEND. `fetchConversations` then saves the results through the repository and maps the
 * response to a `MediatorResult`. PREPEND never queries, because newer conversations come only
 * from a refresh.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
internal class ConversationRemoteMediator(
    private val conversationRepository: ConversationRepository,
    private val restService: RestService
) : RemoteMediator<Int, DatabaseConversationWithRelated>() {

    private val logger = Logger.getLogger(tag)

    private suspend fun fetchConversations(
        timestamp: Long?,
        limit: Int
    ): MediatorResult {
        try {
            logger.log(
                Level.INFO,
                "Querying conversations - | timestamp: $timestamp"
            )
            // The first parameter is left at its default value.
            when (val result = restService.getConversations(limit = limit, before = timestamp)) {
                is Result.Success -> {
                    logger.log(
                        Level.INFO,
                        "Query Success response: convos found - ${result.data.size} | start: ${result.data.firstOrNull()?.createdAt} | end: ${result.data.lastOrNull()?.createdAt}"
                    )
                    // Saved rows reach the UI through the local paging source, not through this
                    // return value.
                    conversationRepository.save(result.data)
                }
                Result.Empty -> {
                    logger.log(Level.INFO, "Query Empty response")
                    // end of pagination reached
                    return MediatorResult.Success(endOfPaginationReached = true)
                }
                is Result.Error -> {
                    logger.log(Level.WARNING, "Query Error response: ${result.exception.message}")
                    return MediatorResult.Error(result.exception)
                }
                else -> {
                    val error = MediatorResult.Error(Exception("Query unknown response"))
                    logger.log(Level.WARNING, error.throwable.message)
                    return error
                }
            }
        } catch (e: Exception) {
            logger.log(Level.WARNING, "MediatorError: ${e.message}")
            return MediatorResult.Error(e)
        }

        return MediatorResult.Success(endOfPaginationReached = false)
    }

    override suspend fun initialize(): InitializeAction {
        // A fresh list is fetched each time the pager is created, even when conversations are
        // already stored.
        return InitializeAction.LAUNCH_INITIAL_REFRESH
    }

    @OptIn(ExperimentalPagingApi::class)
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DatabaseConversationWithRelated>
    ): MediatorResult {
        logger.log(
            Level.INFO,
            "Load type: $loadType Pages loaded: ${state.pages.size}"
        )
        // For example, if the last loaded conversation has `createdAt` 5000, APPEND fetches
        // `pageSize` conversations created before 5000. REFRESH passes null to get the newest
        // ones.
        val timestamp = when (loadType) {
            LoadType.REFRESH -> {
                null
            }
            LoadType.PREPEND -> {
                return MediatorResult.Success(endOfPaginationReached = true)
            }
            LoadType.APPEND -> {
                // When nothing is loaded yet, there is no timestamp to page from, so APPEND
                // ends without a query.
                state.lastItemOrNull() ?: return MediatorResult.Success(endOfPaginationReached = true)
            }
        }?.conversation?.createdAt
        // REFRESH uses `initialLoadSize` and APPEND uses `pageSize`; PREPEND has already returned
        // above.
        val pageSize = when (loadType) {
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return fetchConversations(timestamp, pageSize)
    }

    private companion object {
        private val tag: String = ConversationRemoteMediator::class.java.name
    }
}
