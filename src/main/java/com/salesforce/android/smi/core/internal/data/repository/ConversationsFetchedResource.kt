/*
 * Configures the shared network-fetch base for one page of conversations. It reads stored rows
 * through repository.dao, requests the same page from the REST service and saves the response back
 * through the repository. Both calls use the same limit, conversation id and optional timestamp,
 * so the stored and fetched lists describe matching ranges.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.CoroutineDispatcher
import java.util.UUID

internal class ConversationsFetchedResource(
    private val forceRefresh: Boolean,
    private val repository: ConversationRepository,
    private val limit: Int,
    private val conversationId: UUID,
    private val timestamp: Long?,
    dispatcher: CoroutineDispatcher
) : AbstractNetworkFetchedResource<List<Conversation>, List<Conversation>>(dispatcher) {
    override val isForceRefresh: Boolean
        get() = forceRefresh

    /**
     * Reads from repository.dao, not from the REST service, using the same page parameters as
     * sendRequest.
     */
    override suspend fun fetchRemote(): List<Conversation>? {
        return repository.dao.readList(
            limit = limit,
            conversationId = conversationId,
            olderThanTimestamp = timestamp
        )
    }

    override suspend fun sendRequest(): List<Conversation> {
        // Turns each service result into a list or a throw. Error rethrows its own exception,
        // Empty becomes an empty list, and Loading is treated as a failure.
        return when (val result = repository.restService.getConversations(
            conversationId = conversationId,
            limit = limit,
            before = timestamp,
        )) {
            is Result.Error -> throw result.exception

            Result.Empty -> {
                listOf()
            }

            Result.Loading -> {
                throw Exception("Unknown error")
            }

            is Result.Success -> {
                result.data
            }
        }
    }

    /**
     * A null list and an empty list both count as an empty cache.
     */
    override fun isCacheEmpty(cachedResult: List<Conversation>?): Boolean {
        return cachedResult.isNullOrEmpty()
    }

    override suspend fun processResponse(response: List<Conversation>): List<Conversation> {
        // The response is returned unchanged before it is saved.
        return response
    }

    override suspend fun saveResult(result: List<Conversation>): List<Conversation> {
        repository.save(result)
        return result
    }
}
