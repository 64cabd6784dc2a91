/*
 * Opens one long-lived GET to the events path and turns its text/event-stream lines into
 * ServerSentEvent values on a callbackFlow. Each collection starts a new call on Dispatchers.IO.
 * Lines are gathered into id, type and data until a blank line, which emits one Event whose data
 * is parsed as JSON. When the collector stops, the call is cancelled, which unblocks the read.
 */
package com.salesforce.android.smi.network.internal.api.sse

import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.internal.api.AbstractHttpService
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationInterceptor
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import java.io.IOException
import java.net.URL
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

/**
 * The server's event stream (text/event-stream) for the end user: Open once the server answers,
 * then each event as it comes, and Closed when the stream ends or fails. Given the id of the last
 * event seen, the server sends the ones missed first.
 */
internal class ServerSentEventsService private constructor(baseUrl: URL, authorizationService: AuthorizationService) :
    AbstractHttpService() {
    /**
     * PATH has no leading slash: a base whose path ends in "/" keeps its last segment, while any
     * other base has it replaced.
     */
    private val url = baseUrl.toString().toHttpUrl().resolve(PATH)!!
    private val dataAdapter = createMoshi().adapter(EventData::class.java)
    /**
     * A read timeout of 0 disables it, so a quiet stream is not dropped. There is no
     * RetryInterceptor, so a failed connect closes the flow.
     */
    private val client = clientBuilder
        .readTimeout(0, TimeUnit.SECONDS)
        .addInterceptor(AuthorizationInterceptor(authorizationService))
        .build()

    /**
     * Both fields default to null, so data lacking either one still parses.
     */
    private data class EventData(val conversationId: UUID? = null, val conversationEntry: CoreConversationEntry? = null)

    fun events(lastEventId: String?): Flow<ServerSentEvent> = callbackFlow {
        val request = Request.Builder().url(url)
            .header("Accept", "text/event-stream")
            .apply { lastEventId?.let { header("Last-Event-ID", it) } }
            .build()
        // Created outside the coroutine so that awaitClose can cancel the same call.
        val call = client.newCall(request)
        launch(Dispatchers.IO) {
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Event stream refused: ${response.code}")
                    // Sent only after a successful status; a refused stream goes straight to
                    // Closed with the error.
                    send(ServerSentEvent.Connection.Open)
                    val source = response.body!!.source()
                    // id persists across events, as the event-stream format asks, while type and
                    // data are reset after each dispatch.
                    var id: String? = null
                    var type: String? = null
                    val data = StringBuilder()
                    while (true) {
                        val line = source.readUtf8Line() ?: break
                        when {
                            // A blank line ends an event. One with no data lines is dropped, but
                            // any id it set is kept.
                            line.isEmpty() -> {
                                if (data.isNotEmpty()) send(event(id, type, data.toString()))
                                type = null
                                data.clear()
                            }
                            // Lines starting with a colon are comments or keep-alives and are
                            // ignored.
                            line.startsWith(":") -> Unit
                            else -> {
                                val field = line.substringBefore(':')
                                // "data: x" gives "x" (one space stripped). A line with no colon
                                // yields the whole line as field and "" as value. Fields other
                                // than id, event and data are ignored.
                                val value = line.substringAfter(':', "").removePrefix(" ")
                                when (field) {
                                    "id" -> id = value
                                    "event" -> type = value
                                    "data" -> data.append(if (data.isEmpty()) value else "\n$value")
                                }
                            }
                        }
                    }
                }
                send(ServerSentEvent.Connection.Closed)
                close()
            } catch (e: Exception) {
                // trySend, because the channel may already be closed after cancellation, where
                // send would throw. close(e) hands the failure to the collector.
                trySend(ServerSentEvent.Connection.Closed)
                close(e)
            }
        }
        // Cancelling the call makes the blocking read throw, which ends the IO coroutine through
        // the catch above.
        awaitClose { call.cancel() }
    }

    private fun event(id: String?, type: String?, data: String): ServerSentEvent.Event {
        val parsed = try {
            // Malformed JSON still yields an Event, with a null conversationId and entry but the
            // id and type kept.
            dataAdapter.fromJson(data)
        } catch (e: Exception) {
            null
        }
        return ServerSentEvent.Event(id, type, parsed?.conversationId, parsed?.conversationEntry)
    }

    companion object {
        private const val PATH = "iamessage/v1/events"

        fun create(baseUrl: URL, authorizationService: AuthorizationService) = ServerSentEventsService(baseUrl, authorizationService)
    }
}
