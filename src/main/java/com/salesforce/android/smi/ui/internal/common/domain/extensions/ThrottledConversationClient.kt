package com.salesforce.android.smi.ui.internal.common.domain.extensions

import android.content.Context
import android.net.Uri

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.internal.util.SingletonHolder
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration

import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Wraps [ConversationClient] calls in [Throttle]s.
 */
internal class ThrottledConversationClient private constructor(
    private val conversationClient: ConversationClient,
) {

    /**
     * Each call type has its own Throttle instance with the same delay, so replies, messages,
     * forms and attachments are throttled separately from one another.
     */
    private val sendReplyThrottle = Throttle.create<OptionItem, Result<ConversationEntry>>(
        throttleDelay = 100L,
        task = { conversationClient.sendOptionReply(it) },
    )

    /**
     * Keyed by the raw text, so repeated sends of the same string pass through this one throttle.
     */
    private val sendMessageThrottle = Throttle.create<String, Result<ConversationEntry>>(
        throttleDelay = 100L,
        task = { conversationClient.sendMessage(it) },
    )

    /**
     * Form submissions share this throttle, with the same delay as the other send operations.
     */
    private val sendFormThrottle = Throttle.create<Message.FormMessage, Result<ConversationEntry>>(
        throttleDelay = 100L,
        task = { conversationClient.submitForm(it) },
    )

    /**
     * Its argument is always Unit, so every call gives the throttle the same input.
     */
    private val retrieveTranscriptThrottle = Throttle.create<Unit, Result<InputStream>>(
        throttleDelay = 100L,
        task = { conversationClient.retrieveTranscript() },
    )

    /**
     * The outer Result is always Success, and each attachment's own Result sits inside it, in the
     * same order as attachmentList. An empty list gives Success of an empty list. If one async
     * throws rather than returning Result.Error, awaitAll rethrows and cancels the other uploads.
     */
    private val sendAttachmentsThrottle = Throttle.create<Pair<Context, List<Uri>>, Result<List<Result<ConversationEntry>>>>(
        throttleDelay = 100L,
        task = { (context, attachmentList) ->
            Result.Success(
                withContext(Dispatchers.Main) {
                    // Create a list of [sendAttachment] tasks to be run concurrently.
                    attachmentList.map { attachment -> async { sendAttachment(context, attachment) } }.awaitAll()
                }
            )
        },
    )

    /**
     * A null config always takes the plain sendEntry path. A non-null config goes only through
     * sendEntryWithConfiguration.
     */
    private val retryEntryThrottle = Throttle.create<Pair<ConversationEntry, RemoteConfiguration?>, Result<ConversationEntry>>(
        throttleDelay = 100L,
        task = { (entry, config) -> config?.let { conversationClient.sendEntryWithConfiguration(entry, it) } ?: conversationClient.sendEntry(entry) },
    )

    /**
     * Send an option [reply] to an active conversation.
     *
     * @param reply the selected [OptionItem].
     *
     * @return [Result] with either [Exception] or [ConversationEntry].
     */
    suspend fun sendReply(reply: OptionItem) = sendReplyThrottle.execute(reply)

    /**
     * Send a text message to an active conversation.
     *
     * @param message text to send to the server.
     *
     * @return [Result] with either [Exception] or [ConversationEntry].
     */
    suspend fun sendMessage(message: String) = sendMessageThrottle.execute(message)

    /**
     * Send a [Message.FormMessage] to an active conversation.
     *
     * @param form to send to the server.
     *
     * @return [Result] with either [Exception] or [ConversationEntry].
     */
    suspend fun sendForm(form: Message.FormMessage) = sendFormThrottle.execute(form)

    /**
     * Retrieves the transcript of the conversation.
     *
     * @return [Result] with either [Exception] or the [InputStream].
     */
    suspend fun retrieveTranscript() = retrieveTranscriptThrottle.execute(Unit)

    /**
     * Sends a list of attachments to the server concurrently.
     *
     * Note: [Result].Success is always returned, holding the results of the individual
     * attachments:
     *   Result<List<Result<ConversationEntry>>>
     */
    suspend fun sendAttachments(context: Context, attachmentList: List<Uri>) =
        sendAttachmentsThrottle.execute(Pair(context, attachmentList))

    /**
     * Resend a given entry. When a [configuration] is given, the entry is first sent with it;
     * if that yields no result, the entry is sent without it.
     *
     * @param entry [ConversationEntry] to send to the server.
     * @param configuration optional [RemoteConfiguration].
     *
     * @return [Result] with either [Exception] or [ConversationEntry].
     */
    suspend fun retryEntry(entry: ConversationEntry, configuration: RemoteConfiguration? = null) =
        retryEntryThrottle.execute(Pair(entry, configuration))

    /**
     * Converts [uri] to a file and sends it as a PDF or image attachment.
     *
     * @param context used to convert uri to file.
     *
     * @return [Result] with a [ConversationEntry] sent to the server or the [Exception].
     */
    private suspend fun sendAttachment(context: Context, uri: Uri): Result<ConversationEntry> =
        withContext(Dispatchers.IO) {
            // Convert Uri to file, if a file can be created otherwise return an error.
            context.uriToFile(uri)?.let { file ->
                // Files whose extension contains "PDF" are sent as PDFs.
                if (file.extension.uppercase().contains("PDF")) {
                    // The extension is upper-cased before matching, so "pdf" and "Pdf" both count.
                    // A file with no extension goes to sendImage.
                    conversationClient.sendPdf(file)
                } else {
                    // Every other file is sent as an image.
                    conversationClient.sendImage(file)
                }
            } ?: Result.Error(Exception("File not found"))
        }

    /**
     * Singleton Holder.
     */
    companion object : SingletonHolder<ThrottledConversationClient, ConversationClient>(::ThrottledConversationClient)
}
