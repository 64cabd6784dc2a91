package com.salesforce.android.smi.core.internal.data.remote

import com.salesforce.android.smi.common.internal.util.NetworkStateManager
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRepository
import com.salesforce.android.smi.core.internal.data.repository.ConversationRepository
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.rest.RestService
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEventsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * Keeps the end user's event stream open while the client runs: each entry that arrives is stored
 * and published as a core event, and the state of the connection is published as it changes. A
 * stream opened again resumes after the last event seen.
 */
internal class ServerSentEventsManager private constructor(
    configuration: Configuration,
    authorizationService: AuthorizationService,
    private val conversationEntryRepository: ConversationEntryRepository,
    private val coreEventFlow: CoreEventFlow,
) {
    private val service = ServerSentEventsService.create(configuration.serviceAPI, authorizationService)
    private val mutableConnectionState = MutableStateFlow<ServerSentEvent.Connection>(ServerSentEvent.Connection.Closed)
    val connectionState: StateFlow<ServerSentEvent.Connection> = mutableConnectionState.asStateFlow()

    @Volatile
    private var job: Job? = null
    private var lastEventId: String? = null

    /** Opens the stream in [scope] unless it is open already. */
    @Synchronized
    fun start(scope: CoroutineScope) {
        if (job?.isActive == true) return
        job = scope.launch {
            service.events(lastEventId)
                // A stream that fails while the client runs is an error; one closed by stop() is not.
                .catch { if (currentCoroutineContext().isActive) coreEventFlow.publish(CoreEvent.Error(it.message.orEmpty(), Exception(it))) }
                .collect { event ->
                    when (event) {
                        is ServerSentEvent.Connection -> publish(event)
                        is ServerSentEvent.Event -> {
                            event.id?.let { lastEventId = it }
                            event.conversationEntry?.let { receive(it) }
                        }
                    }
                }
        }.apply { invokeOnCompletion { publish(ServerSentEvent.Connection.Closed) } }
    }

    fun stop() {
        job?.cancel()
    }

    suspend fun stopAndAwait() {
        job?.cancelAndJoin()
    }

    private fun publish(connection: ServerSentEvent.Connection) {
        if (mutableConnectionState.value == connection) return
        mutableConnectionState.value = connection
        coreEventFlow.publish(CoreEvent.Connection(connection))
    }

    /** Typing and progress indicators and acknowledgements are only published; the other entries are stored first. */
    private suspend fun receive(entry: CoreConversationEntry) {
        val event = when (entry.entryType) {
            ConversationEntryType.ProgressIndicator -> CoreEvent.ConversationEvent.ProgressIndicator(entry)
            ConversationEntryType.TypingIndicator, ConversationEntryType.TypingStartedIndicator, ConversationEntryType.TypingStoppedIndicator ->
                @Suppress("DEPRECATION") CoreEvent.ConversationEvent.TypingIndicator(entry)
            // Acknowledgements are no entries of the feed: they are only published.
            ConversationEntryType.ReadAcknowledgement, ConversationEntryType.DeliveryAcknowledgement -> CoreEvent.ConversationEvent.Entry(entry)
            else -> {
                conversationEntryRepository.insertConversationEntries(listOf(entry), false)
                CoreEvent.ConversationEvent.Entry(entry)
            }
        }
        coreEventFlow.publish(event)
    }

    companion object {
        fun create(
            configuration: Configuration,
            authorizationService: AuthorizationService,
            restService: RestService,
            networkStateManager: NetworkStateManager,
            conversationRepository: ConversationRepository,
            conversationEntryRepository: ConversationEntryRepository,
            coreEventFlow: CoreEventFlow,
        ) = ServerSentEventsManager(configuration, authorizationService, conversationEntryRepository, coreEventFlow)
    }
}
