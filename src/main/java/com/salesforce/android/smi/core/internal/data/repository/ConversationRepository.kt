/*
 * Stores and reads conversations through a local DAO, running most suspend work on an injected
 * dispatcher, and merges visible and hidden pre-chat fields from remote configuration. Reading a
 * single conversation goes through getConversation, which holds a mutex and hands the actual fetch
 * to ConversationsFetchedResource. getConversationFlow first emits Loading, then runs that
 * one-shot fetch, then streams the DAO's live row. Saving a conversation together with
 * participants and forms is handed to ConversationRepositorySave, which receives this repository.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.participant.Participant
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

/**
 * The constructor is private, so instances come from create.
 */
internal class ConversationRepository private constructor(
    internal val restService: RestService,
    internal val dao: ConversationRepositoryDao,
    private val pagingDataFactory: PagingDataFactory,
    private val dispatcher: CoroutineDispatcher
) {
    companion object {
        /**
         * Defaults to Dispatchers.IO and a fresh PagingDataFactory; callers such as tests can
         * inject their own.
         */
        fun create(
            restService: RestService,
            conversationRepositoryDao: ConversationRepositoryDao,
            pagingDataFactory: PagingDataFactory = PagingDataFactory(),
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ) = ConversationRepository(restService, conversationRepositoryDao, pagingDataFactory, ioDispatcher)
    }

    /**
     * Serialises getConversation calls within this instance, so overlapping fetches, including
     * those started by getConversationFlow, run one at a time.
     */
    private val mutex = Mutex()

    /**
     * When this is null, hidden fields pass through unchanged.
     */
    var preChatValuesProvider: PreChatValuesProvider? = null

    internal suspend fun getCombinedPreChatFields(
        preChatFields: List<PreChatField>,
        hiddenPreChatFields: List<PreChatField>
    ): List<PreChatField> {
        // An empty hidden list skips the provider. If the provider is absent or returns null, the
        // original hidden fields are used. For example, 2 visible fields plus 1 hidden field with
        // no provider gives 3 fields.
        val userInputFields = if (hiddenPreChatFields.isEmpty()) {
            null
        } else {
            preChatValuesProvider?.provideValues(hiddenPreChatFields)
        } ?: hiddenPreChatFields

        // Visible fields come first, then the hidden ones.
        return preChatFields + userInputFields
    }

    suspend fun save(conversation: Conversation): UUID = withContext(dispatcher) {
        dao.save(conversation)
    }

    /**
     * Saves run one after another. Each one switches to the dispatcher separately, and the first
     * exception stops the rest.
     */
    suspend fun save(conversations: List<Conversation>) {
        conversations.forEach {
            save(it)
        }
    }

    internal suspend fun save(
        conversationId: UUID,
        participants: List<Participant> = emptyList(),
        preChatFields: List<PreChatField> = emptyList(),
        hiddenPreChatFields: List<PreChatField> = emptyList(),
        remoteConfiguration: RemoteConfiguration? = null
    ) = withContext(dispatcher) {
        // The CoroutineScope of withContext is passed to invoke.
        ConversationRepositorySave(
            remoteConfiguration,
            this@ConversationRepository,
            preChatFields,
            hiddenPreChatFields,
            conversationId,
            participants
        ).invoke(this)
    }

    suspend fun delete(conversationId: UUID) = withContext(dispatcher) {
        dao.delete(conversationId)
    }

    suspend fun getConversations(
        limit: Int,
        sortedByActivityDescending: Boolean,
        timestamp: Long?
    ): Result<List<Conversation>> = try {
        // Any exception thrown by the DAO becomes Result.Error instead of propagating.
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

    internal suspend fun getCombinedPreChatFields(remoteConfiguration: RemoteConfiguration): List<PreChatField> {
        // Only the first form is read. With no forms, the result is an empty list.
        return remoteConfiguration.forms.firstOrNull()?.let {
            val preChatFields = it.formFields
            val hiddenPreChatFields = it.hiddenFormFields
            // Drops fields whose userInput is empty, such as hidden fields the provider left
            // unanswered.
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
        ).let { result ->
            if (result is Result.Success) result.data.firstOrNull()?.let { Result.Success(it) } ?: Result.Empty else result.map { it.first() }
        }
    }

    fun getConversationFlow(
        conversationId: UUID,
        forceRefresh: Boolean = false
    ): Flow<Result<Conversation>> = flow {
        emit(Result.Loading)
        val result = getConversation(conversationId, forceRefresh)
        // A Success is not emitted here, because the DAO flow below emits the stored row. Error or
        // Empty is emitted before the flow starts streaming.
        if (result !is Result.Success) {
            emit(result)
        }
        emitAll(
            dao.readListAsFlow(
                limit = 1,
                conversationId = conversationId,
                olderThanTimestamp = null
            ).map { conversations ->
                conversations.firstOrNull()?.let { Result.Success(it) } ?: Result.Empty
            }
        )
    }.catch {
        // Any throwable is wrapped in an Exception that keeps its message and cause, and the flow
        // then completes.
        emit(Result.Error(Exception(it.message, it)))
    }

    internal suspend fun getConversations(
        limit: Int,
        timestamp: Long?,
        conversationId: UUID,
        forceRefresh: Boolean
    ): Result<List<Conversation>> {
        return ConversationsFetchedResource(
            forceRefresh,
            this,
            limit,
            conversationId,
            timestamp,
            dispatcher
        ).fetch()
    }

    /**
     * The optional transactionBlock is handed to the DAO unchanged.
     */
    suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ) = dao.updateOutboundWatermark(id, entryId, transactionBlock)

    /**
     * Same as the outbound case, but for the inbound watermark.
     */
    suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ) = dao.updateInboundWatermark(id, entryId, transactionBlock)
}
