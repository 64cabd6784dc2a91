/*
 * Drives the network layer's authorization, REST, event stream and remote config services against
 * a MessagingServer started for each test, checking both what the client returns and what the
 * server recorded. setUp builds one AuthorizationService and a RestService that gets its tokens
 * from it, so every REST call first obtains a token. The tests also show a device registration
 * before the first request. The services persist through in-memory objects: authorizationDao keeps
 * tokens in auths by isAuthenticated, and notificationTokenDao keeps one registration request, so
 * tests can see which token is current. tearDown closes the server after each test.
 */
package com.salesforce.android.smi.network

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.InternalChoiceListField
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationDomainDao
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationService
import com.salesforce.android.smi.network.internal.api.authorization.InstallInfo
import com.salesforce.android.smi.network.internal.api.config.RemoteConfigService
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao
import com.salesforce.android.smi.network.internal.api.rest.NotificationTokenDomainDao
import com.salesforce.android.smi.network.internal.api.rest.RestService
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEventsService
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.network.api.rest.QueryDirection
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import retrofit2.HttpException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import stubs.messaging.MessagingServer

/**
 * The jobs of the SDK's network layer, through its own services, against the stand-in messaging
 * server on 127.0.0.1. The stores the core gives the services are kept in memory here.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingNetworkTest {
    private lateinit var server: MessagingServer
    private lateinit var authorizationService: AuthorizationService
    private lateinit var restService: RestService
    /**
     * Tokens the authorization service saves, keyed by isAuthenticated; this test's service uses
     * false.
     */
    private val auths = mutableMapOf<Boolean, Auth>()
    /**
     * The one registration request notificationTokenDao holds; null until the first save.
     */
    private var deviceRequest: RegisterDeviceRequest? = null

    @Before
    fun setUp() {
        // A fresh server per test, so conversations, devices and settings don't carry over between
        // tests.
        server = MessagingServer().start()
        val url = URL(server.url)
        // false selects the flow the tests below expect to succeed; the test that passes true gets
        // a 400.
        authorizationService = AuthorizationService.create(
            url, server.settings.organizationId, server.settings.developerName, false, install, authorizationDao
        )
        // The conversation DAO is a Mockito mock whose calls return defaults, so the tests check
        // the server's state instead of local rows.
        restService = RestService.create(
            url, null, server.settings.developerName, notificationTokenDao, mock(ConversationDomainDao::class.java), authorizationService
        )
    }

    @After
    fun tearDown() = server.close()

    /**
     * A random id per message keeps each send a distinct entry.
     */
    private fun text(text: String) = Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.TextFormat(text))

    /**
     * Blocks until the server has the conversation, so later calls in the test find it.
     */
    private fun openConversation(): UUID = UUID.randomUUID().also { runBlocking { restService.createConversation(it) } }

    /**
     * Fails the test, showing the result, for Error, Empty or a Success without data.
     */
    private fun <T> Result<T>.value(): T = (this as? Result.Success)?.data ?: throw AssertionError("not a success: $this")

    @Test
    fun accessTokenIsIssuedAndRenewed() = runBlocking {
        val issued = authorizationService.authorize().value()
        // expiresAt is in seconds, hence the * 1000 before comparing it with the millisecond
        // clock.
        assertTrue(issued.claims.expiresAt * 1000 > System.currentTimeMillis())
        // Without forcing, a second authorize returns the stored token unchanged.
        assertEquals(issued, authorizationService.authorize().value())
        // authorize(true) forces a new token: a different rawJwt, the same subject.
        val renewed = authorizationService.authorize(true).value()
        assertNotEquals(issued.rawJwt, renewed.rawJwt)
        assertEquals(issued.claims.subject, renewed.claims.subject)
    }

    @Test
    fun conversationIsCreatedWithPreChatValues() = runBlocking {
        val id = UUID.randomUUID()
        val email = InternalPreChatField("Email", userInput = "ann@example.com")
        assertEquals(id, restService.createConversation(id, listOf(email, InternalPreChatField("Empty"))).value().identifier)
        // Only the field with user input reaches the server; the empty field is left out.
        assertEquals(mapOf("Email" to "ann@example.com"), server.conversation(id)!!.preChat)
    }

    @Test
    fun textMessageIsSent() = runBlocking {
        val id = openConversation()
        restService.sendMessage(id, text("hello")).value()
        assertEquals(listOf("hello"), server.conversation(id)!!.entries.map { stubs.messaging.Shapes.entryText(it) })
    }

    @Test
    fun fileIsSentWithItsMessage() = runBlocking {
        val id = openConversation()
        // Known file contents, so the download at the end can be compared as text.
        val file = File.createTempFile("receipt", ".pdf").apply { writeText("%PDF-1.4 receipt") }
        val message = Message.StaticContentMessage(UUID.randomUUID().toString(), StaticContentFormat.AttachmentsFormat("my receipt", emptyList()))
        // The message lists no attachments itself; the entry read back still carries one PdfAsset
        // for the sent file.
        restService.sendFile(id, message, file, "application/pdf").value()
        val asset = (restService.getConversationEntries(id, 10).value().single().payload as EntryPayload.MessagePayload).content
        val pdf = (asset as StaticContentFormat.AttachmentsFormat).attachments.single() as FileAsset.PdfAsset
        // Downloading that asset's URL returns the uploaded text.
        assertEquals("%PDF-1.4 receipt", restService.downloadFile(pdf.url!!).value().reader().readText())
    }

    @Test
    fun entriesAreReadBackInBothDirections() = runBlocking {
        val id = openConversation()
        listOf("one", "two", "three").forEach { restService.sendMessage(id, text(it)).value() }
        fun List<com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry>.texts() =
            map { ((it.payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat).text }
        // Limit 2 with no timestamp gives the newest two, newest first: three, two.
        val latest = restService.getConversationEntries(id, 2).value()
        assertEquals(listOf("three", "two"), latest.texts())
        // Reading ascending from "two"'s timestamp returns only "three", so the entry at the bound
        // itself is excluded.
        val after = restService.getConversationEntries(id, 5, latest.last().transcriptedTimestamp, QueryDirection.Ascending).value()
        assertEquals(listOf("three"), after.texts())
    }

    @Test
    fun agentAnswerArrivesOverTheEventStream() = runBlocking {
        // The server answers each user message with a reply built from its text.
        server.settings.agentReply = { "You wrote: $it" }
        val id = openConversation()
        // The message is sent only after the stream reports Open; otherwise the agent's reply
        // could arrive before the subscription and be missed.
        val opened = CompletableDeferred<Unit>()
        val answer = async {
            ServerSentEventsService.create(URL(server.url), authorizationService).events(null)
                .onEach { if (it == ServerSentEvent.Connection.Open) opened.complete(Unit) }
                .filterIsInstance<ServerSentEvent.Event>()
                .first { it.conversationEntry?.sender?.roleType == ParticipantRoleType.Agent && it.conversationEntry?.payload is EntryPayload.MessagePayload }
        }
        // Both waits are capped at 5 s, so a stream that never opens or never answers fails the
        // test instead of hanging.
        withTimeout(5000) { opened.await() }
        restService.sendMessage(id, text("hi")).value()
        // The first event from an Agent sender with a message payload; other events on the stream
        // are skipped.
        val entry = withTimeout(5000) { answer.await() }.conversationEntry!!
        assertEquals(id, entry.conversationId)
        assertEquals("You wrote: hi", ((entry.payload as EntryPayload.MessagePayload).content as StaticContentFormat.TextFormat).text)
    }

    @Test
    fun remoteConfigurationAndBusinessHoursAreRead() = runBlocking {
        // Three pre-chat fields: one flagged true, a choice list with two values, and a terms
        // field.
        server.settings.preChatFields = mapOf(
            "Name" to true, "Topic" to mapOf("type" to "ChoiceList", "choices" to listOf("Billing", "Orders")),
            "I accept the terms" to mapOf("type" to "Terms", "required" to true)
        )
        server.settings.hiddenPreChatFields = listOf("OrderId")
        val api = RemoteConfigService.getInstance(URL(server.url)).api
        val configuration = api.getRemoteConfig(server.settings.developerName, server.settings.organizationId, "en_US", null)
        // The terms field is not among formFields; it is read back as termsAndConditions.
        assertEquals(listOf("Name", "Topic"), configuration.forms.single().formFields.map { it.name })
        // Name, configured with true, reads back as required.
        assertTrue(configuration.forms.single().formFields.first().required)
        val topic = configuration.forms.single().formFields.last() as InternalChoiceListField
        assertEquals(listOf("Billing", "Orders"), topic.choiceList.choiceListValues.map { it.label })
        assertEquals("I accept the terms", configuration.termsAndConditions!!.label)
        assertEquals(listOf("OrderId"), configuration.forms.single().hiddenFormFields.map { it.name })
        val now = System.currentTimeMillis()
        // Hours opened 1 s ago and close 60 s from now, so now is inside and now + 120 s is
        // outside.
        server.settings.businessHours = listOf(now - 1000 until now + 60_000)
        val hours = api.getBusinessHours(server.settings.organizationId, server.settings.developerName).businessHoursInfo
        assertTrue(hours.isWithinBusinessHours(now))
        assertTrue(!hours.isWithinBusinessHours(now + 120_000))
    }

    @Test
    fun deviceTokenIsRegistered() = runBlocking {
        restService.registerPushNotifications("device-token-1").value()
        // The server stored the token the client registered.
        assertEquals("device-token-1", server.devices().single()["deviceToken"])
    }

    @Test
    fun sessionEnds() = runBlocking {
        val id = openConversation()
        restService.endSession(id).value()
        // The server marks the conversation ended.
        assertTrue(server.conversation(id)!!.ended)
    }

    @Test
    fun transcriptIsFetched() = runBlocking {
        val id = openConversation()
        restService.sendMessage(id, text("for the record")).value()
        // ISO-8859-1 maps each byte to one char, so the binary body decodes and the %PDF header
        // can be checked.
        assertTrue(String(restService.getTranscript(id).value().readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    @Test
    fun expiredTokenIsRenewedOnceAndTheRequestRepeated() = runBlocking {
        val id = openConversation()
        // The token issued while openConversation ran.
        val before = auths.getValue(false)
        // The server now rejects the tokens it has issued.
        server.expireTokens()
        // The send still succeeds: the service gets a new token and repeats the request.
        restService.sendMessage(id, text("still here")).value()
        assertNotEquals(before.rawJwt, auths.getValue(false).rawJwt)
        // One entry shows the message was stored once, not once per attempt.
        assertEquals(1, server.conversation(id)!!.entries.size)
    }

    @Test
    fun refusedMessageCreatesTheConversationAndIsSentAgain() = runBlocking {
        val id = UUID.randomUUID()
        // This id was never created; the send still succeeds, and the server ends up with that
        // conversation holding the message.
        restService.sendMessage(id, text("first words")).value()
        assertEquals(1, server.conversation(id)!!.entries.size)
    }

    @Test
    fun conversationThatCantBeCreatedAnswersTheCreationsError() = runBlocking {
        // Name is now a required pre-chat field, so creating the conversation during the send
        // fails.
        server.settings.preChatFields = mapOf("Name" to true)
        // The error returned is the creation's 400, whose body names the missing fields.
        val error = (restService.sendMessage(UUID.randomUUID(), text("no name given")) as Result.Error).exception as HttpException
        assertEquals(400, error.code())
        assertTrue(error.response()!!.errorBody()!!.string().contains("Missing required pre-chat fields"))
        // No conversation was created.
        assertTrue(server.conversations().isEmpty())
    }

    @Test
    fun failedAuthorizationAnswersWithoutReachingTheServer() = runBlocking {
        // With the flag true, authorization fails; the call returns a 400 and the server records
        // no device registration.
        val verified = AuthorizationService.create(
            URL(server.url), server.settings.organizationId, server.settings.developerName, true, install, authorizationDao
        )
        val service = RestService.create(URL(server.url), null, server.settings.developerName, notificationTokenDao, mock(ConversationDomainDao::class.java), verified)
        assertEquals(400, ((service.getConversations(limit = 10) as Result.Error).exception as HttpException).code())
        assertTrue(server.devices().isEmpty())
    }

    @Test
    fun deviceIsRegisteredBeforeTheFirstRequest() = runBlocking {
        // A request with no conversations answers Result.Empty.
        assertEquals(Result.Empty, restService.getConversations(limit = 10))
        // That first request registered the device exactly once.
        assertEquals(1, server.devices().size)
    }

    @Test
    fun serverErrorsAreRetriedWithBackOff() = runBlocking {
        // Obtains the token and registration first, so the failures set next hit only the measured
        // request.
        restService.getConversations(limit = 10)
        // The next two server requests fail; the retries still end in Result.Empty, and their
        // back-off takes at least 2 s.
        server.settings.failNextRequests = 2
        val start = System.currentTimeMillis()
        assertEquals(Result.Empty, restService.getConversations(limit = 10))
        assertTrue(System.currentTimeMillis() - start >= 2000)
        // Ten failures in a row outlast the retries, so the call ends in Error.
        server.settings.failNextRequests = 10
        assertTrue(restService.getConversations(limit = 10) is Result.Error)
    }

    /**
     * Fixed device details for the authorization service.
     */
    private val install = object : InstallInfo {
        override fun installId() = "install-1"
        override fun buildVersion() = "1.0"
        override val capabilitiesVersion = "1"
        override fun manufacturer() = "Robolectric"
        override fun model() = "JVM"
        override fun osVersion() = "15"
    }

    /**
     * Stores tokens in auths by isAuthenticated, and save returns the key it used;
     * updateLastEventId throws through getValue when no token is stored under that key.
     */
    private val authorizationDao = object : AuthorizationDomainDao {
        override suspend fun saveAuth(result: Auth) { auths[result.isAuthenticated] = result }
        override suspend fun getAuth(id: Boolean) = auths[id]
        override suspend fun clear() = auths.clear()
        override suspend fun updateLastEventId(id: Boolean, lastEventId: String) { auths[id] = auths.getValue(id).copy(lastEventId = lastEventId) }
        override suspend fun save(result: Auth) = result.isAuthenticated.also { saveAuth(result) }
        override suspend fun read(id: Boolean) = getAuth(id)
    }

    /**
     * Holds at most one request in deviceRequest: save replaces it, and every lookup ignores its
     * id and returns it. updateStatusRegistered returns it unchanged and throws if nothing was
     * saved.
     */
    private val notificationTokenDao = object : NotificationTokenDomainDao {
        override suspend fun save(result: RegisterDeviceRequest) = "current".also { deviceRequest = result }
        override suspend fun read(id: String) = deviceRequest
        override suspend fun deleteAll() { deviceRequest = null }
        override suspend fun getAll() = listOfNotNull(deviceRequest)
        override suspend fun getById(id: String) = deviceRequest
        override suspend fun getCurrent() = deviceRequest
        override suspend fun clear() { deviceRequest = null }
        override suspend fun updateStatusRegistered() = deviceRequest!!
    }
}
