package com.salesforce.android.smi.core.internal

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.map
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.io.InputStream
import java.net.URLConnection
import java.util.UUID
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

/**
 * The [ConversationClient] of one conversation, through the services of its core client;
 * [remoteConfiguration] is the configuration the core client's start() read last.
 */
internal class InternalConversationClient(
    private val conversationId: UUID,
    private val serviceLocator: ServiceLocator,
    private val remoteConfiguration: () -> RemoteConfiguration?,
) : ConversationClient {

    private val entries get() = serviceLocator.conversationEntryRepository
    private val factory get() = serviceLocator.conversationEntryFactory

    override val connectionState = serviceLocator.conversationRepository.getConversationFlow(conversationId)

    override val conversationEvents = serviceLocator.coreEventFlow.events
        .filterIsInstance<CoreEvent.ConversationEvent>()
        .filter { it.conversationId == conversationId }

    /** Creates the conversation on the server, with the pre-chat values of the remote configuration, unless it is stored. */
    override suspend fun startConversation() {
        if (serviceLocator.conversationRepository.getConversation(conversationId) !is Result.Success) {
            serviceLocator.conversationRepository.save(conversationId, remoteConfiguration = remoteConfiguration())
        }
    }

    override suspend fun endConversation(): Result<Unit> = serviceLocator.restService.endSession(conversationId)

    override suspend fun retrieveTranscript(): Result<InputStream> = serviceLocator.restService.getTranscript(conversationId)

    override fun conversationEntriesPaged(pageSize: Int) = entries.pagedEntries(conversationId, pageSize)

    /** Sends [conversationEntry] again, e.g. one whose send failed. */
    override suspend fun sendEntry(conversationEntry: ConversationEntry): Result<ConversationEntry> =
        send(conversationEntry as CoreConversationEntry)

    /** Submits the conversation with [remoteConfiguration]'s pre-chat values first, then sends [conversationEntry]. */
    override suspend fun sendEntryWithConfiguration(
        conversationEntry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration,
    ): Result<ConversationEntry> {
        submitConversation(remoteConfiguration, true)
        return sendEntry(conversationEntry)
    }

    override suspend fun sendMessage(message: String) = sendNew(factory.textMessage(message))

    override suspend fun sendImage(image: File) = sendFile(image)

    override suspend fun sendPdf(pdf: File) = sendFile(pdf)

    override suspend fun sendOptionReply(reply: OptionItem) = sendNew(factory.optionReply(reply))

    /** Acknowledges [conversationEntry] as read: the chat feed calls this for an inbound entry the user has seen. */
    override suspend fun deleteEntry(conversationEntry: ConversationEntry) {
        serviceLocator.readAcknowledger.acknowledge(conversationEntry)
    }

    override suspend fun submitForm(form: Message.FormMessage) = sendNew(factory.formResponse(form))

    /** Reads the conversation from the server into the store. */
    override suspend fun loadConversation() {
        serviceLocator.conversationRepository.getConversation(conversationId, forceRefresh = true)
    }

    override suspend fun sendTypingEvent() {
        serviceLocator.restService.sendTypingStarted(conversationId)
    }

    /**
     * With [createConversationOnSubmit] the conversation is created on the server now with the pre-chat values; else
     * they are kept in the store, and the conversation is created with them on its first message
     * (CreateConversationInterceptor).
     */
    override suspend fun submitConversation(remoteConfiguration: RemoteConfiguration, createConversationOnSubmit: Boolean) {
        val conversations = serviceLocator.conversationRepository
        if (createConversationOnSubmit) conversations.save(conversationId, remoteConfiguration = remoteConfiguration)
        else conversations.dao.save(conversationId, preChatFields = conversations.getCombinedPreChatFields(remoteConfiguration), termsAndConditions = remoteConfiguration.termsAndConditions)
    }

    private suspend fun sendFile(file: File) =
        sendNew(factory.attachmentMessage(file, URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"))

    private suspend fun sendNew(message: Message): Result<ConversationEntry> {
        val subject = serviceLocator.authorizationService.authorize().map { it.claims.subject }
        val sender = CoreParticipant((subject as? Result.Success)?.data.orEmpty(), true, roleType = ParticipantRoleType.EndUser)
        return send(factory.createEntry(conversationId, sender, message))
    }

    /** Sends [entry]; the entry as sent, or as failed with status Error, is published as a conversation event. */
    private suspend fun send(entry: CoreConversationEntry): Result<ConversationEntry> {
        val result = entries.send(entry)
        val sent = (result as? Result.Success)?.data ?: entries.failed(entry, result as Result.Error)
        serviceLocator.coreEventFlow.publish(CoreEvent.ConversationEvent.Entry(sent))
        return result
    }
}
