/*
 * STAND-IN (part of the messaging server in this folder, see MessagingServer.kt): its in-memory store of sessions
 * and tokens, conversations and their entries, device registrations, uploaded files and the event log; plus the
 * JWTs it signs, the multipart reader for file uploads and the PDF it writes for transcripts.
 */
package stubs.messaging

import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Session(val token: String, val subject: String, val authenticated: Boolean, @Volatile var expiresAt: Long) {
    @Volatile var revoked = false

    fun participant(): Map<String, Any?> = mapOf(
        "subject" to subject, "isLocal" to true, "roleType" to "EndUser", "app" to "mobile",
        "displayName" to if (authenticated) subject.removePrefix("user:") else "Guest"
    )
}

class Conversation(val id: UUID, val developerName: String, val subject: String, val createdAt: Long, @Volatile var preChat: Map<String, String>) {
    val entries = CopyOnWriteArrayList<Map<String, Any?>>()
    val participants = CopyOnWriteArrayList<Map<String, Any?>>()
    @Volatile var ended = false
    /** The latest agent entry the end user read, and the latest end-user entry the agent read. */
    @Volatile var inboundWatermark: Map<String, Any?>? = null
    @Volatile var outboundWatermark: Map<String, Any?>? = null
    @Volatile var deliveredWatermark: Map<String, Any?>? = null
    val lastActivity get() = entries.lastOrNull()?.get("transcriptedTimestamp") as? Long ?: createdAt

    /** Stores an entry built for the server's next transcript time (strictly increasing, the entries' order). */
    fun add(build: (Long) -> Map<String, Any?>): Map<String, Any?> = synchronized(Store.clock) {
        build(Store.clock.next()).also { entries += it }
    }
}

class Event(val id: Long, val subject: String, val type: String, val data: String)

class StoredFile(val conversationId: UUID, val name: String, val contentType: String, val data: ByteArray)

class Store {
    private val key = SecretKeySpec(UUID.randomUUID().toString().toByteArray(), "HmacSHA256")
    private val sessions = ConcurrentHashMap<String, Session>()
    val conversations = ConcurrentHashMap<UUID, Conversation>()
    /** Device registrations by subject: the last request body each device sent. */
    val devices = ConcurrentHashMap<String, Map<*, *>>()
    val files = ConcurrentHashMap<String, StoredFile>()
    /** The client versions that token calls named (their ClientVersion). */
    val clientVersions: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val events = CopyOnWriteArrayList<Event>()

    fun issue(subject: String, request: Map<*, *>, authenticated: Boolean, seconds: Long): Session {
        val now = System.currentTimeMillis()
        val claims = mapOf(
            "sub" to subject, "iss" to "stub-messaging-server", "iat" to now / 1000, "exp" to now / 1000 + seconds,
            "jti" to UUID.randomUUID().toString(), "authenticated" to authenticated,
            "deviceId" to request["deviceId"]
        )
        return Session(Jwt.sign(claims, key), subject, authenticated, now + seconds * 1000).also { sessions[it.token] = it }
    }

    /** A token this server signed, whatever its state (renewal takes expired ones). */
    fun known(token: String) = sessions[token]?.takeIf { !it.revoked && Jwt.verify(token, key) }

    fun valid(token: String) = known(token)?.takeIf { it.expiresAt > System.currentTimeMillis() }

    fun revoke(session: Session) { session.revoked = true }

    fun expireAll() = sessions.values.forEach { it.expiresAt = 0 }

    fun conversation(id: UUID) = conversations[id]

    fun create(id: UUID, developerName: String, session: Session, preChat: Map<String, String>) =
        Conversation(id, developerName, session.subject, clock.next(), preChat).also {
            it.participants += session.participant()
            conversations[id] = it
        }

    object clock {
        private var last = 0L
        @Synchronized fun next(): Long = maxOf(System.currentTimeMillis(), last + 1).also { last = it }
    }
}

/** Compact JWTs signed with HS256 under the server's own key. */
object Jwt {
    private val adapter = com.squareup.moshi.Moshi.Builder().build().adapter(Any::class.java)
    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    private fun mac(key: SecretKeySpec, text: String) = Mac.getInstance("HmacSHA256").apply { init(key) }.doFinal(text.toByteArray())

    fun sign(claims: Map<String, Any?>, key: SecretKeySpec): String {
        val unsigned = b64(adapter.toJson(mapOf("alg" to "HS256", "typ" to "JWT")).toByteArray()) + "." + b64(adapter.toJson(claims).toByteArray())
        return unsigned + "." + b64(mac(key, unsigned))
    }

    fun verify(token: String, key: SecretKeySpec) = token.substringBeforeLast('.').let { b64(mac(key, it)) == token.substringAfterLast('.') }

    /** The claims of any compact JWT, unverified; null when the text is not one. */
    fun claims(token: String): Map<*, *>? = runCatching {
        adapter.fromJson(String(Base64.getUrlDecoder().decode(token.split('.')[1]))) as Map<*, *>
    }.getOrNull()
}

/** The parts of a multipart/form-data request. */
class Part(val name: String?, val filename: String?, val contentType: String, val data: ByteArray)

object Multipart {
    fun parse(exchange: HttpExchange): List<Part> {
        val type = exchange.requestHeaders.getFirst("Content-Type")
        val boundary = ("--" + type.substringAfter("boundary=").trim('"')).toByteArray()
        val body = exchange.requestBody.readBytes()
        val parts = mutableListOf<Part>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val headerStart = start + boundary.size + 2
            val next = indexOf(body, boundary, headerStart)
            if (next < 0) break
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
            val headers = String(body, headerStart, headerEnd - headerStart).split("\r\n")
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val disposition = headers["content-disposition"].orEmpty()
            fun param(name: String) = Regex("$name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            parts += Part(
                param("name"), param("filename"), headers["content-type"] ?: "application/octet-stream",
                body.copyOfRange(headerEnd + 4, next - 2)
            )
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}

/** A one-page-per-50-lines PDF of the transcript's text lines, in the PDF's own Helvetica. */
object Transcript {
    fun pdf(conversation: Conversation, lines: List<String>): ByteArray {
        val text = listOf("Transcript of conversation ${conversation.id}", "") + lines
        val pages = text.chunked(50)
        val objects = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>", "", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val kids = pages.map { page ->
            val stream = page.joinToString("\n", "BT /F1 10 Tf 14 TL 40 800 Td\n", "\nET") {
                "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)").filter { c -> c.code in 32..126 } + ") '"
            }
            objects += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${objects.size} 0 R >>"
            "${objects.size} 0 R"
        }
        objects[1] = "<< /Type /Pages /Kids [${kids.joinToString(" ")}] /Count ${kids.size} >>"
        val out = ByteArrayOutputStream()
        out.write("%PDF-1.4\n".toByteArray())
        val offsets = objects.mapIndexed { i, body -> out.size().also { out.write("${i + 1} 0 obj\n$body\nendobj\n".toByteArray()) } }
        val xref = out.size()
        out.write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n".toByteArray())
        offsets.forEach { out.write("%010d 00000 n \n".format(it).toByteArray()) }
        out.write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        return out.toByteArray()
    }
}
