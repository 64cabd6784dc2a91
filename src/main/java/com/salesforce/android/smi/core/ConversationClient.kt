package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * The primary way to interact with an individual conversation.
 */
interface ConversationClient {

    /**
     * The state of the connection.
     */
    val connectionState: Flow<*>

    /**
     * Start the conversation
     */
    suspend fun startConversation()

    /**
     * Request to close the conversation for the client.
     */
    suspend fun endConversation()

    /**
     * Emits the conversation events.
     */
    val conversationEvents: Flow<*>

    /**
     * Retrieves entries. Page size will limit how many entries are returned (defaults to 10).
     */
    fun conversationEntriesPaged(pageSize: Int = 10): Flow<*>

    /**
     * Sends a Conversation Entry.
     */
    suspend fun sendEntry(conversationEntry: ConversationEntry)

    /**
     * Sends a Conversation Entry with a RemoteConfiguration.
     *
     * @param conversationEntry
     * @param remoteConfiguration RemoteConfiguration to send with the entry
     */
    suspend fun sendEntryWithConfiguration(
        conversationEntry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration
    )

    /**
     * Sends a text message.
     */
    suspend fun sendMessage(message: String)

    /**
     * Sends an image message.
     */
    suspend fun sendImage(image: File)

    /**
     * Sends a pdf.
     */
    suspend fun sendPdf(pdf: File)

    /*
     * Sends an option reply.
     */
    suspend fun sendOptionReply(reply: OptionItem)

    /**
     * Deletes an entry.
     */
    suspend fun deleteEntry(conversationEntry: ConversationEntry)

    /**
     * Submits the given form.
     */
    suspend fun submitForm(form: Message.FormMessage)

    /**
     * Loads a conversation.
     */
    suspend fun loadConversation()

    /**
     * Submits a conversation.
     * @param remoteConfiguration RemoteConfiguration to send with the submission
     * @param createConversationOnSubmit Whether the conversation should be created when it is submitted.
     */
    suspend fun submitConversation(remoteConfiguration: RemoteConfiguration, createConversationOnSubmit: Boolean)

    /**
     * This empty companion object gives callers a receiver for extension functions written as
     * ConversationClient.name(). Those helpers can then be added without changing the interface,
     * and any implementations keep compiling.
     */
    companion object
}
