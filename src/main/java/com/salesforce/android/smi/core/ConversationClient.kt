package com.salesforce.android.smi.core

import androidx.paging.PagingData
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.flow.Flow

/**
 * The primary way to interact with an individual conversation.
 */
interface ConversationClient {

    /**
     * The state of the conversation: Loading, then the stored conversation (Empty while it isn't created).
     */
    val connectionState: Flow<Result<Conversation>>

    /**
     * Start the conversation
     */
    suspend fun startConversation()

    /**
     * Request to close the conversation for the client.
     */
    suspend fun endConversation(): Result<Unit>

    /**
     * Retrieves the transcript of the conversation as a PDF.
     */
    suspend fun retrieveTranscript(): Result<InputStream>

    /**
     * Emits the conversation events.
     */
    val conversationEvents: Flow<*>

    /**
     * Retrieves entries. Page size will limit how many entries are returned (defaults to 10).
     */
    fun conversationEntriesPaged(pageSize: Int = 10): Flow<PagingData<ConversationEntry>>

    /**
     * Sends a Conversation Entry.
     */
    suspend fun sendEntry(conversationEntry: ConversationEntry): Result<ConversationEntry>

    /**
     * Sends a Conversation Entry with a RemoteConfiguration.
     *
     * @param conversationEntry
     * @param remoteConfiguration RemoteConfiguration to send with the entry
     */
    suspend fun sendEntryWithConfiguration(
        conversationEntry: ConversationEntry,
        remoteConfiguration: RemoteConfiguration
    ): Result<ConversationEntry>

    /**
     * Sends a text message.
     */
    suspend fun sendMessage(message: String): Result<ConversationEntry>

    /**
     * Sends an image message.
     */
    suspend fun sendImage(image: File): Result<ConversationEntry>

    /**
     * Sends a pdf.
     */
    suspend fun sendPdf(pdf: File): Result<ConversationEntry>

    /*
     * Sends an option reply.
     */
    suspend fun sendOptionReply(reply: OptionItem): Result<ConversationEntry>

    /**
     * Deletes an entry.
     */
    suspend fun deleteEntry(conversationEntry: ConversationEntry)

    /**
     * Submits the given form.
     */
    suspend fun submitForm(form: Message.FormMessage): Result<ConversationEntry>

    /**
     * Loads a conversation.
     */
    suspend fun loadConversation()

    /**
     * Tells the conversation that the user is typing.
     */
    suspend fun sendTypingEvent()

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
