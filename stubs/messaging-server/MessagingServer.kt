/*
 * STAND-IN: the messaging server that the messaging SDK (com.salesforce.android.smi.network) talks to. The real
 * service can't be had, so this small server answers the SDK's REST calls (RestApi, AuthorizationApi,
 * RemoteConfigApi) and its server-sent-event stream on 127.0.0.1, keeping tokens, conversations, entries and device
 * registrations in memory. Every answer is computed from what was sent and stored. Written from the SDK's callers
 * only. Test scope: tests start it in-process (MessagingServer(0).start()), or run it alone with main() (README).
 */
package stubs.messaging

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/** The server's own settings: what tests and the start set to shape its answers and to provoke the error paths. */
class Settings {
    /** The deployment the remote configuration and business hours are served for. */
    @Volatile var organizationId = "00D000000000001"
    @Volatile var developerName = "Rms_Messaging"
    @Volatile var language = "en_US"
    /**
     * Pre-chat fields of the deployment, in the order given: name to required (`true`: a required Text field), or name
     * to a map of "type" (Text, Email, Phone, Number, Checkbox, ChoiceList, or Terms for the deployment's terms and
     * conditions, whose name is their label), "required" and, for a ChoiceList, "choices" (the values' labels).
     */
    @Volatile var preChatFields: Map<String, Any?> = emptyMap()
    /** Hidden pre-chat fields of the deployment, filled by the app's PreChatValuesProvider. */
    @Volatile var hiddenPreChatFields: List<String> = emptyList()
    @Volatile var transcriptEnabled = true
    @Volatile var attachmentsEnabled = true
    /** Business hours as [start, end) epoch-millisecond intervals; empty means open all day yesterday, today and tomorrow. */
    @Volatile var businessHours: List<LongRange> = emptyList()
    /** Lifetime of issued access tokens. */
    @Volatile var tokenSeconds = 3600L
    /** When set, an agent joins and answers each message the end user sends, with this function's text. */
    @Volatile var agentReply: ((String) -> String)? = null
    /** When set with agentReply, the agent's answer offers these titles as quick replies. */
    @Volatile var agentChoices: List<String> = emptyList()
    /** When set with agentReply, the joining agent offers these titles as its client menu. */
    @Volatile var agentMenu: List<String> = emptyList()
    /** How long the agent types (its typing indicator is out) before the answer comes. */
    @Volatile var agentTypingMillis = 2000L
    @Volatile var agentName = "Agent"
    /** The next this many requests are answered 503, so the SDK's retry with back-off can be seen. */
    @Volatile var failNextRequests = 0
}

class MessagingServer(private val port: Int = 0, val settings: Settings = Settings()) : AutoCloseable {
    private val moshi = Moshi.Builder().build()
    private val json = moshi.adapter(Any::class.java)
    private lateinit var http: HttpServer
    private val store = Store()
    private val streams = CopyOnWriteArrayList<Stream>()

    /** The base URL the SDK's Configuration.serviceAPI points at. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun start(): MessagingServer = apply {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.executor = Executors.newCachedThreadPool { Thread(it, "messaging-server").apply { isDaemon = true } }
        http.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: HttpError) {
                respond(exchange, e.status, mapOf("message" to e.message, "code" to e.status))
            } catch (e: Exception) {
                respond(exchange, 400, mapOf("message" to (e.message ?: e.toString()), "code" to 400))
            }
        }
        http.start()
    }

    override fun close() {
        streams.forEach { it.close() }
        http.stop(0)
        (http.executor as java.util.concurrent.ExecutorService).shutdownNow()
    }

    // What tests read back from the store.
    fun conversations(): List<Conversation> = store.conversations.values.toList()
    fun conversation(id: UUID): Conversation? = store.conversation(id)
    /** Device registrations: the last body each user's device sent to registerDeviceCapabilities. */
    fun devices(): List<Map<*, *>> = store.devices.values.toList()
    fun clientVersions(): Set<String> = store.clientVersions.toSet()
    /** Lets every token issued so far expire now: the next call with one is answered 401 until the SDK renews it. */
    fun expireTokens() = store.expireAll()

    /** The agent's console: the agent posts this message (a form, say) to the conversation, and the event stream carries it. */
    fun agentSends(id: UUID, message: Map<String, Any?>) {
        val conversation = store.conversation(id) ?: throw IllegalArgumentException("No conversation $id")
        val agent = mapOf("subject" to "agent:${settings.agentName}", "isLocal" to false, "roleType" to "Agent", "displayName" to settings.agentName, "app" to "agent")
        publish(conversation, Shapes.entryEvent(conversation, conversation.add(Shapes.messageEntry(conversation, agent, message, null))))
    }

    private fun route(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = queryOf(exchange)
        synchronized(settings) {
            if (settings.failNextRequests > 0) {
                settings.failNextRequests--
                throw HttpError(503, "Service unavailable, try again")
            }
        }
        val accept = exchange.requestHeaders.getFirst("Accept").orEmpty()
        if (method == "GET" && accept.contains("text/event-stream")) return openStream(exchange, session(exchange))
        when (path.take(3).joinToString("/")) {
            "embeddedservice/v1/embedded-service-config" -> return respond(exchange, 200, remoteConfiguration(query))
            "embeddedservice/v1/businesshours" -> return respond(exchange, 200, businessHours(query))
            "iamessage/v1/authorization" -> return authorization(exchange, path.drop(3).joinToString("/"))
            "iamessage/v1/files" -> return download(exchange, session(exchange), path.getOrNull(3))
        }
        val session = session(exchange)
        val body = if (method == "POST" && exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart/"))
            null else readJson(exchange)
        when {
            method == "POST" && path == listOf("iamessage", "v1", "conversation") ->
                respond(exchange, 201, createConversation(session, body as Map<*, *>))
            method == "POST" && path.drop(2) == listOf("device", "registerDeviceCapabilities") ->
                respond(exchange, 201, registerDevice(session, body as Map<*, *>))
            method == "POST" && path.drop(2) == listOf("queries", "conversation", "list") ->
                respond(exchange, 200, queryConversations(session, body as Map<*, *>))
            path.size == 6 && path.drop(2).take(2) == listOf("queries", "conversation") && path[5] == "entries" ->
                respond(exchange, 200, queryEntries(session, UUID.fromString(path[4]), body as Map<*, *>))
            path.size == 5 && path[2] == "conversation" -> conversationCall(exchange, session, UUID.fromString(path[3]), path[4], body)
            else -> throw HttpError(404, "No such endpoint: $method /${path.joinToString("/")}")
        }
    }

    private fun conversationCall(exchange: HttpExchange, session: Session, id: UUID, call: String, body: Any?) {
        val method = exchange.requestMethod
        // A conversation that was never created, or that is another user's, is forbidden to post to.
        val conversation = store.conversation(id)?.takeIf { it.subject == session.subject }
        when {
            method == "GET" && call == "transcript" -> {
                val c = conversation ?: throw HttpError(404, "No conversation $id")
                if (!settings.transcriptEnabled) throw HttpError(403, "Transcripts are disabled")
                respondBytes(exchange, 200, "application/pdf", Transcript.pdf(c, entryLines(c)))
            }
            method == "DELETE" && call == "session" -> {
                val c = conversation ?: throw HttpError(404, "No conversation $id")
                if (queryOf(exchange)["esDeveloperName"] != c.developerName) throw HttpError(400, "esDeveloperName does not match")
                c.ended = true
                publish(c, Shapes.closeEvent(c))
                respond(exchange, 200, null)
            }
            conversation == null || conversation.ended -> throw HttpError(403, "Conversation $id is not open for ${session.subject}")
            method == "POST" && call == "message" -> respond(exchange, 202, post(conversation, session, body as Map<*, *>, null))
            method == "POST" && call == "file" -> respond(exchange, 202, upload(exchange, conversation, session))
            method == "POST" && call == "entry" -> respond(exchange, 202, typing(conversation, session, body as Map<*, *>))
            method == "POST" && call == "readAcknowledgeEntry" ->
                respond(exchange, 202, acknowledge(conversation, session, body as Map<*, *>, read = true))
            method == "POST" && call == "deliveryAcknowledgeEntries" ->
                respond(exchange, 202, acknowledge(conversation, session, body as Map<*, *>, read = false))
            else -> throw HttpError(404, "No such endpoint: $method $call")
        }
    }

    // region authorization

    private fun authorization(exchange: HttpExchange, call: String) {
        val body = readJson(exchange) as Map<*, *>
        if (call != "revokeToken") checkDeployment(body)
        queryOf(exchange)["ClientVersion"]?.let { store.clientVersions += it }
        // The token answer carries the id of the last event kept for the user, from where its event stream goes on.
        fun answer(session: Session) = respond(exchange, 200, Shapes.tokenResponse(session, store.events.lastOrNull { it.subject == session.subject }?.id ?: 0))
        when (call) {
            "unauthenticated/persistedToken" -> {
                answer(store.issue("uid:" + UUID.randomUUID(), body, false, settings.tokenSeconds))
            }
            "authenticated/accessToken" -> {
                // The customer's own identity token names the user: its "sub" claim when it is a JWT, else the token itself.
                val identity = body["customerIdentityToken"]?.toString() ?: throw HttpError(401, "No customer identity token")
                val subject = Jwt.claims(identity)?.get("sub")?.toString() ?: identity
                answer(store.issue("user:$subject", body, true, settings.tokenSeconds))
            }
            "renewToken" -> {
                // The (expired) token comes back in the body; a token this server never signed can't be renewed.
                val old = store.known(body["accessToken"]?.toString() ?: "") ?: throw HttpError(401, "Unknown token")
                answer(store.issue(old.subject, body, old.authenticated, settings.tokenSeconds))
            }
            "revokeToken" -> {
                val session = store.known(bearer(exchange) ?: "") ?: throw HttpError(401, "Unknown token")
                store.revoke(session)
                streams.filter { it.session.subject == session.subject }.forEach { it.close() }
                respond(exchange, 200, null)
            }
            else -> throw HttpError(404, "No such endpoint: authorization/$call")
        }
    }

    private fun checkDeployment(body: Map<*, *>) {
        if (body["orgId"] != settings.organizationId || body["esDeveloperName"] != settings.developerName)
            throw HttpError(400, "Unknown deployment: expected ${settings.organizationId}/${settings.developerName}")
    }

    private fun bearer(exchange: HttpExchange) =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    /** The caller's session from its bearer token; an unknown, revoked or expired token is answered 401. */
    private fun session(exchange: HttpExchange): Session =
        store.valid(bearer(exchange) ?: throw HttpError(401, "No access token")) ?: throw HttpError(401, "Access token expired or unknown")

    // endregion
    // region conversations and entries

    private fun createConversation(session: Session, body: Map<*, *>): Any {
        val id = UUID.fromString(body["conversationId"].toString())
        val developerName = (body["esDeveloperName"] ?: settings.developerName).toString()
        if (developerName != settings.developerName) throw HttpError(400, "Unknown deployment $developerName")
        // Required pre-chat fields of the deployment must come with the conversation.
        val sent = Shapes.preChatValues(body)
        val missing = settings.preChatFields.filter { Shapes.isRequiredField(it.value) && sent[it.key].isNullOrEmpty() }.keys
        if (missing.isNotEmpty()) throw HttpError(400, "Missing required pre-chat fields: $missing")
        val existing = store.conversation(id)
        if (existing != null && existing.subject != session.subject) throw HttpError(409, "Conversation $id exists")
        // Creating an ended conversation again opens a new session on it, with the routing attributes just sent.
        existing?.apply { ended = false; preChat = preChat + sent }
        val conversation = existing ?: store.create(id, developerName, session, sent)
        return Shapes.conversation(conversation)
    }

    private fun post(conversation: Conversation, session: Session, message: Map<*, *>, attachment: Map<String, Any?>?): Any {
        val entry = conversation.add(Shapes.messageEntry(conversation, session.participant(), message, attachment))
        publish(conversation, Shapes.entryEvent(conversation, entry))
        settings.agentReply?.let { reply -> answer(conversation, entry, reply(Shapes.text(message) ?: attachment?.get("name")?.toString() ?: "")) }
        return Shapes.sendResponse(entry)
    }

    /** The agent side: joins once, then answers the end user's message with the settings' reply to its text. */
    private fun answer(conversation: Conversation, read: Map<String, Any?>, text: String) {
        val agent = mapOf("subject" to "agent:${settings.agentName}", "isLocal" to false, "roleType" to "Agent", "displayName" to settings.agentName, "app" to "agent") +
            Shapes.clientMenu(settings.agentMenu)
        if (conversation.participants.none { it["subject"] == agent["subject"] }) {
            conversation.participants += agent
            val joined = conversation.add(Shapes.participantChangedEntry(conversation, agent, "Add"))
            publish(conversation, Shapes.entryEvent(conversation, joined))
        }
        // The agent reads the end user's entry (the conversation's outbound watermark), types, then answers it.
        conversation.outboundWatermark = read
        publish(conversation, Shapes.acknowledgementEvent(conversation, agent, read, true))
        publish(conversation, Shapes.typingEvent(conversation, agent, "TypingStartedIndicator"))
        val message = Shapes.message(read) ?: emptyMap<String, Any?>()
        val choices = settings.agentChoices
        thread(isDaemon = true, name = "messaging-server-agent") {
            Thread.sleep(settings.agentTypingMillis)
            val entry = conversation.add(Shapes.messageEntry(conversation, agent, Shapes.replyTo(message, text, choices), null))
            publish(conversation, Shapes.entryEvent(conversation, entry))
        }
    }

    private fun upload(exchange: HttpExchange, conversation: Conversation, session: Session): Any {
        if (!settings.attachmentsEnabled) throw HttpError(403, "Attachments are disabled")
        val parts = Multipart.parse(exchange)
        val messageEntry = parts.firstOrNull { it.name == "messageEntry" } ?: throw HttpError(400, "No messageEntry part")
        val file = parts.firstOrNull { it.filename != null } ?: throw HttpError(400, "No file part")
        val message = json.fromJson(String(messageEntry.data, Charsets.UTF_8)) as Map<*, *>
        val fileId = UUID.randomUUID().toString()
        store.files[fileId] = StoredFile(conversation.id, file.filename!!, file.contentType, file.data)
        val attachment = mapOf(
            "id" to fileId, "name" to file.filename, "mimeType" to file.contentType,
            "url" to "${url}iamessage/v1/files/$fileId"
        )
        return post(conversation, session, message, attachment)
    }

    private fun download(exchange: HttpExchange, session: Session, fileId: String?) {
        val file = store.files[fileId] ?: throw HttpError(404, "No file $fileId")
        if (store.conversation(file.conversationId)?.subject != session.subject) throw HttpError(403, "Not your file")
        respondBytes(exchange, 200, file.contentType, file.data)
    }

    private fun registerDevice(session: Session, body: Map<*, *>): Any? {
        store.devices.merge(session.subject, body) { old, new -> old + new }
        return null
    }

    private fun typing(conversation: Conversation, session: Session, body: Map<*, *>): Any? {
        val type = body["entryType"]?.toString() ?: "TypingStartedIndicator"
        publish(conversation, Shapes.typingEvent(conversation, session.participant(), type))
        return null
    }

    private fun acknowledge(conversation: Conversation, session: Session, body: Map<*, *>, read: Boolean): Any? {
        val ids = Shapes.acknowledgedIds(body)
        val acked = conversation.entries.filter { Shapes.entryId(it) in ids || Shapes.entryTime(it).toString() in ids }
        if (acked.isEmpty()) throw HttpError(400, "No such entries: $ids")
        val latest = acked.maxBy { Shapes.entryTime(it) }
        if (read) conversation.inboundWatermark = latest else conversation.deliveredWatermark = latest
        publish(conversation, Shapes.acknowledgementEvent(conversation, session.participant(), latest, read))
        return null
    }

    private fun queryConversations(session: Session, body: Map<*, *>): Any {
        val limit = (body["limit"] as? Number)?.toInt() ?: 20
        val before = (body["olderThanTimestamp"] as? Number)?.toLong() ?: Long.MAX_VALUE
        val id = body["conversationId"]?.toString()
        val list = store.conversations.values.filter { it.subject == session.subject && it.lastActivity < before && (id == null || it.id.toString() == id) }
            .sortedByDescending { it.lastActivity }.take(limit)
        return Shapes.conversationsQuery(list.map { Shapes.conversation(it) })
    }

    private fun queryEntries(session: Session, id: UUID, body: Map<*, *>): Any {
        val conversation = store.conversation(id)?.takeIf { it.subject == session.subject } ?: throw HttpError(404, "No conversation $id")
        val limit = (body["limit"] as? Number)?.toInt() ?: 20
        val descending = body["direction"]?.toString()?.startsWith("Desc", ignoreCase = true) ?: true
        val from = body["timestamp"] as? Number
        val entries = conversation.entries.toList().filter {
            val t = Shapes.entryTime(it)
            from == null || if (descending) t < from.toLong() else t > from.toLong()
        }.let { if (descending) it.reversed() else it }.take(limit)
        return Shapes.entriesQuery(entries)
    }

    private fun entryLines(c: Conversation) = c.entries.mapNotNull { e ->
        Shapes.entryText(e)?.let { "${java.time.Instant.ofEpochMilli(Shapes.entryTime(e))} ${e["senderDisplayName"]}: $it" }
    }

    // endregion
    // region remote configuration

    private fun remoteConfiguration(query: Map<String, String>): Any {
        if (query["orgId"] != settings.organizationId || query["esConfigName"] != settings.developerName)
            throw HttpError(404, "No deployment ${query["esConfigName"]} in ${query["orgId"]}")
        return Shapes.remoteConfiguration(settings, query["overrideLanguage"] ?: query["language"] ?: settings.language)
    }

    private fun businessHours(query: Map<String, String>): Any {
        if (query["orgId"] != settings.organizationId || query["esConfigName"] != settings.developerName)
            throw HttpError(404, "No deployment ${query["esConfigName"]} in ${query["orgId"]}")
        val hours = settings.businessHours.ifEmpty {
            val day = 86_400_000L
            val today = System.currentTimeMillis() / day * day
            listOf(today - day until today, today until today + day, today + day until today + 2 * day)
        }
        return Shapes.businessHours(hours)
    }

    // endregion
    // region server-sent events

    private fun openStream(exchange: HttpExchange, session: Session) {
        exchange.responseHeaders.add("Content-Type", "text/event-stream")
        exchange.responseHeaders.add("Cache-Control", "no-cache")
        exchange.sendResponseHeaders(200, 0)
        val stream = Stream(session, exchange.responseBody)
        // Events missed since the client's last event id are replayed first, then new ones follow as they come.
        val lastEventId = exchange.requestHeaders.getFirst("Last-Event-ID")?.toLongOrNull() ?: Long.MAX_VALUE
        synchronized(store) {
            store.events.filter { it.subject == session.subject && it.id > lastEventId }.forEach { stream.send(it) }
            streams += stream
        }
        stream.send(null)
    }

    private fun publish(conversation: Conversation, event: Pair<String, Any?>) = synchronized(store) {
        val e = Event(store.events.size + 1L, conversation.subject, event.first, json.toJson(event.second))
        store.events += e
        streams.filter { it.session.subject == e.subject }.forEach { if (!it.send(e)) streams -= it }
    }

    private inner class Stream(val session: Session, private val out: OutputStream) {
        /** Writes one event (or a comment that keeps the connection open); false once the client has gone. */
        fun send(event: Event?): Boolean = try {
            val text = event?.let { "id: ${it.id}\nevent: ${it.type}\ndata: ${it.data}\n\n" } ?: ": connected\n\n"
            synchronized(out) { out.write(text.toByteArray()); out.flush() }
            true
        } catch (e: java.io.IOException) {
            false
        }

        fun close() = runCatching { out.close() }
    }

    // endregion
    // region HTTP plumbing

    private fun readJson(exchange: HttpExchange): Any? =
        exchange.requestBody.readBytes().toString(Charsets.UTF_8).takeIf { it.isNotBlank() }?.let { Shapes.longs(json.fromJson(it)) }

    private fun respond(exchange: HttpExchange, status: Int, body: Any?) =
        if (body == null) respondBytes(exchange, status, null, ByteArray(0))
        else respondBytes(exchange, status, "application/json", json.toJson(body).toByteArray())

    private fun respondBytes(exchange: HttpExchange, status: Int, contentType: String?, bytes: ByteArray) {
        contentType?.let { exchange.responseHeaders.add("Content-Type", it) }
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) } else exchange.close()
    }

    private fun queryOf(exchange: HttpExchange) = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    // endregion
}

class HttpError(val status: Int, message: String) : Exception(message)

/** Starts the server on its own: `main [port]` (0 or none picks a free port); it runs until the process is stopped. */
fun main(args: Array<String>) {
    val server = MessagingServer(args.firstOrNull()?.toInt() ?: 0).start()
    server.settings.agentReply = { "You wrote: $it" }
    println("messaging server at ${server.url} (organization ${server.settings.organizationId}, deployment ${server.settings.developerName})")
    Thread.currentThread().join()
}
