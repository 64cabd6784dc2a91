package com.salesforce.android.smi.core.internal.data.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.common.internal.util.NetworkStateManager
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRepository
import com.salesforce.android.smi.core.internal.data.repository.ConversationRepository
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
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
 * stream opened again (also when the network comes back) resumes after the last event seen, whose
 * id is stored with the access token.
 */
internal class ServerSentEventsManager private constructor(
    configuration: Configuration,
    private val authorizationService: AuthorizationService,
    private val networkStateManager: NetworkStateManager,
    private val conversationRepository: ConversationRepository,
    private val conversationEntryRepository: ConversationEntryRepository,
    private val coreEventFlow: CoreEventFlow,
) {
    private val service = ServerSentEventsService.create(configuration.serviceAPI, authorizationService)
    private val mutableConnectionState = MutableStateFlow<ServerSentEvent.Connection>(ServerSentEvent.Connection.Closed)
    val connectionState: StateFlow<ServerSentEvent.Connection> = mutableConnectionState.asStateFlow()

    @Volatile
    private var job: Job? = null
    @Volatile
    private var networkJob: Job? = null

    /** Opens the stream in [scope] unless it is open already, and again each time the network is back. */
    @Synchronized
    fun start(scope: CoroutineScope) {
        if (networkJob?.isActive != true) networkJob = scope.launch {
            networkStateManager.statusFlow.collect { if (it == NetworkConnectivityStatus.Connected) start(scope) }
        }
        if (job?.isActive == true) return
        job = scope.launch {
            service.events((authorizationService.authorize() as? Result.Success)?.data?.lastEventId)
                // A stream that fails while the client runs is an error; one closed by stop() is not.
                .catch { if (currentCoroutineContext().isActive) coreEventFlow.publish(CoreEvent.Error(it.message.orEmpty(), Exception(it))) }
                .collect { event ->
                    when (event) {
                        is ServerSentEvent.Connection -> publish(event)
                        is ServerSentEvent.Event -> {
                            event.id?.let { authorizationService.updateLastEventId(it) }
                            event.conversationEntry?.let { receive(it) }
                        }
                    }
                }
        }.apply { invokeOnCompletion { publish(ServerSentEvent.Connection.Closed) } }
    }

    fun stop() {
        networkJob?.cancel()
        job?.cancel()
    }

    suspend fun stopAndAwait() {
        networkJob?.cancelAndJoin()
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
            // The chat feed's progress indicators read typing entries as progress indicators too.
            ConversationEntryType.ProgressIndicator, ConversationEntryType.TypingIndicator, ConversationEntryType.TypingStartedIndicator,
            ConversationEntryType.TypingStoppedIndicator -> CoreEvent.ConversationEvent.ProgressIndicator(entry)
            // Acknowledgements are no entries of the feed: they are only published. The other side
            // has read up to the acknowledged entry, which is keyed by its transcript time.
            ConversationEntryType.ReadAcknowledgement, ConversationEntryType.DeliveryAcknowledgement -> CoreEvent.ConversationEvent.Entry(entry).also {
                val read = entry.payload as? EntryPayload.AcknowledgeReadPayload
                if (read != null && !entry.sender.isLocal) conversationRepository.updateOutboundWatermark(entry.conversationId, read.acknowledgementTimestamp.toString(), null)
            }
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
        ) = ServerSentEventsManager(configuration, authorizationService, networkStateManager, conversationRepository, conversationEntryRepository, coreEventFlow)
    }
}
