/*
 * Keeps the local store of one conversation's entries filled from the REST service as the paging
 * library scrolls past the edges of what is stored. `load` picks an anchor timestamp from the
 * loaded pages and a batch size from the paging config. `fetchEntries` queries in a direction set
 * by the load type, writes any entries it gets through the repository and turns the response into
 * a `MediatorResult`. The paging source then shows the new rows from local storage. No initial
 * refresh is started, so remote loads happen only when a boundary is reached or a refresh is asked
 * for.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

@OptIn(ExperimentalPagingApi::class)
internal class ConversationEntryRemoteMediator(
    private val conversationId: UUID,
    private val conversationEntryRepository: ConversationEntryRepository,
    private val restService: RestService
) : RemoteMediator<Int, DatabaseConversationEntryWithRelated>() {

    private val logger = Logger.getLogger(tag)

    /**
     * Walks the pages from the first one and returns the first entry not marked dirty. Dirty
     * entries never become the PREPEND anchor. If there are no pages, or every entry is dirty, it
     * returns null and the query runs with no timestamp.
     */
    private fun findFirstEntry(pages: List<PagingSource.LoadResult.Page<Int, DatabaseConversationEntryWithRelated>>) =
        pages.firstNotNullOfOrNull { page ->
            page.data.find { entry -> !entry.conversationEntry.isDirty }
        }

    /**
     * Mirror of `findFirstEntry`: it walks the pages from the last one and takes each page's last
     * clean entry, giving the APPEND anchor.
     */
    private fun findLastEntry(pages: List<PagingSource.LoadResult.Page<Int, DatabaseConversationEntryWithRelated>>) =
        pages.reversed().firstNotNullOfOrNull { page ->
            page.data.findLast { entry -> !entry.conversationEntry.isDirty }
        }

    /**
     * REFRESH and APPEND read backwards in time from the anchor, and PREPEND reads forwards.
     */
    private fun toQueryDirection(loadType: LoadType): QueryDirection {
        return when (loadType) {
            LoadType.REFRESH, LoadType.APPEND -> QueryDirection.Descending
            LoadType.PREPEND -> QueryDirection.Ascending
        }
    }

    private suspend fun fetchEntries(
        timestamp: Long?,
        limit: Int,
        loadType: LoadType
    ): MediatorResult {
        try {
            val direction = toQueryDirection(loadType)

            logger.log(
                Level.INFO,
                "Querying entries - conversationId: $conversationId | timestamp: $timestamp | direction $direction"
            )
            val result = restService.getConversationEntries(conversationId, limit, timestamp, direction)
            when (result) {
                is Result.Success -> {
                    logger.log(
                        Level.INFO,
                        "Query Success response: entries found - ${result.data.size} | start: ${result.data.firstOrNull()?.timestamp} | end: ${result.data.lastOrNull()?.timestamp}"
                    )
                    // Only the Empty result below ends paging; a success with fewer rows than
                    // `limit` still reports that more may follow.
                    conversationEntryRepository.insertConversationEntries(result.data, false)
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
        // Paging starts from what is already stored locally, and no network refresh runs when the
        // pager is created.
        return InitializeAction.SKIP_INITIAL_REFRESH
    }

    @OptIn(ExperimentalPagingApi::class)
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, DatabaseConversationEntryWithRelated>
    ): MediatorResult {
        logger.log(
            Level.INFO,
            "Load type: $loadType Pages loaded: ${state.pages.size}"
        )

        // For example, with a PREPEND whose first page starts with a dirty entry followed by one
        // at timestamp 1000, the anchor is 1000 and the query runs ascending from there.
        val timestamp = when (loadType) {
            LoadType.REFRESH -> null
            LoadType.PREPEND -> findFirstEntry(state.pages)
            LoadType.APPEND -> findLastEntry(state.pages)
        }?.conversationEntry?.timestamp

        // A REFRESH asks for the larger initial batch, for example 60 when `initialLoadSize` is 60
        // and `pageSize` is 20, and later loads ask for 20.
        val pageSize = when (loadType) {
            LoadType.REFRESH -> state.config.initialLoadSize
            else -> state.config.pageSize
        }

        return fetchEntries(timestamp, pageSize, loadType)
    }

    internal companion object {
        private val tag: String = ConversationEntryRemoteMediator::class.java.name
    }
}
