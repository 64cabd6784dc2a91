package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.rest.RestService
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class ConversationRepository private constructor(
    private val restService: RestService,
    private val dao: ConversationRepositoryDao,
    private val pagingDataFactory: PagingDataFactory,
    private val dispatcher: CoroutineDispatcher
) {
    companion object {
        fun create(
            restService: RestService,
            conversationRepositoryDao: ConversationRepositoryDao,
            pagingDataFactory: PagingDataFactory = PagingDataFactory(),
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ) = ConversationRepository(restService, conversationRepositoryDao, pagingDataFactory, ioDispatcher)
    }

    private val mutex = Mutex()

    var preChatValuesProvider: PreChatValuesProvider? = null

    private suspend fun getCombinedPreChatFields(
        preChatFields: List<PreChatField>,
        hiddenPreChatFields: List<PreChatField>
    ): List<PreChatField> {
        // With no hidden fields the provider is never called. A missing provider, or one that
        // returns null, leaves the hidden fields unchanged.
        val userInputFields = if (hiddenPreChatFields.isEmpty()) {
            null
        } else {
            preChatValuesProvider?.provideValues(hiddenPreChatFields)
        } ?: hiddenPreChatFields

        // Visible form fields come first, followed by the hidden ones.
        return preChatFields + userInputFields
    }

    suspend fun save(conversation: Conversation): UUID = withContext(dispatcher) {
        dao.insert(conversation)
    }

    /**
     * Conversations are saved one at a time. If one fails, the ones saved before it stay stored.
     */
    suspend fun save(conversations: List<Conversation>) {
        conversations.forEach {
            save(it)
        }
    }

    internal suspend fun save(
        conversationId: UUID,
        participants: List<ParticipantRequestBody> = emptyList(),
        preChatFields: List<PreChatField> = emptyList(),
        hiddenPreChatFields: List<PreChatField> = emptyList(),
        remoteConfiguration: RemoteConfiguration? = null
    ) = withContext(dispatcher) {
        ConversationRepositorySave(
            remoteConfiguration,
            this@ConversationRepository,
            preChatFields,
            hiddenPreChatFields,
            conversationId,
            participants
        ).invoke(this)
    }

    suspend fun delete(conversationId: UUID): Int = withContext(dispatcher) {
        dao.readConversationRow(conversationId)
    }

    suspend fun getConversations(
        limit: Int,
        sortedByActivityDescending: Boolean,
        timestamp: Long?
    ): Result<List<Conversation>> = try {
        val list = dao.readList(
            limit,
            null,
            timestamp,
            sortedByActivityDescending
        )
        Result.Success(list)
    } catch (exception: Exception) {
        Result.Error(exception)
    }

    private suspend fun getCombinedPreChatFields(remoteConfiguration: RemoteConfiguration): List<PreChatField> {
        // Only the first form is used. With no forms the result is an empty list.
        return remoteConfiguration.forms.firstOrNull()?.let {
            val preChatFields = it.formFields
            val hiddenPreChatFields = it.hiddenFormFields
            // Fields whose userInput is empty are dropped, so only filled-in values are kept.
            getCombinedPreChatFields(preChatFields, hiddenPreChatFields).filter {
                it.userInput.length > 0
            }
        } ?: emptyList()
    }

    suspend fun getConversation(
        conversationId: UUID,
        forceRefresh: Boolean = false
    ): Result<Conversation> = mutex.withLock {
        getConversations(
            limit = 1,
            timestamp = null,
            conversationId = conversationId,
            forceRefresh = forceRefresh
        ).map {
            // An empty list becomes Result.Empty rather than a success.
            it.firstOrNull()?.let { Result.Success(it) } ?: Result.Empty
        }
    }

    fun getConversationFlow(
        conversationId: UUID,
        forceRefresh: Boolean = false
    ): Flow<Result<Conversation>> = flow {
        // Loading is always emitted first.
        emit(Result.Loading)
        val result = getConversation(conversationId, forceRefresh)
        // A success is not emitted here because the database flow below emits the same row. Empty
        // or error results are emitted so collectors see them.
        if (result !is Result.Success) {
            emit(result)
        }
        // This keeps emitting whenever the stored row changes, until the collector stops.
        emitAll(
            dao.readListAsFlow(
                limit = 1,
                conversationId = conversationId,
                timestamp = null
            ).map { conversations ->
                conversations.firstOrNull()?.let { Result.Success(it) } ?: Result.Empty
            }
        )
    }.catch {
        emit(Result.Error(it))
    }

    internal suspend fun getConversations(
        limit: Int,
        timestamp: Long?,
        conversationId: UUID,
        forceRefresh: Boolean
    ): Result<List<Conversation>> {
        return GetConversationsFetch(
            forceRefresh,
            this,
            limit,
            conversationId,
            timestamp,
            dispatcher
        ).fetch()
    }

    suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (CoreWatermark?) -> CoreWatermark?
    ) = dao.updateOutboundWatermark(id, entryId, transactionBlock)

    suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (CoreWatermark?) -> CoreWatermark?
    ) = dao.updateInboundWatermark(id, entryId, transactionBlock)
}
