/*
 * Drives CoreClient end to end through its factory against a MessagingServer started on this
 * machine for every test. Each test then checks what reached the server, what the client's event
 * and connection flows emitted, and what the paged entry flow shows. setUp builds the
 * configuration from that server's URL, organization id and developer name. tearDown drops the
 * factory's cached client and clears the database, encryption, device, install and event-flow
 * singletons, so no state carries into the next test. Results are unwrapped with value(), which
 * fails the test on anything but a success.
 */
package com.salesforce.android.smi.core

import android.content.Context
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import androidx.test.core.app.ApplicationProvider
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.Install
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.EncryptionProvider
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.DefaultNotificationTokenDomainDao
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.getMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.messaging.MessagingServer
import stubs.messaging.Shapes

/**
 * The jobs of the core clients, each from CoreClient's factory as the app and the UI use it, against
 * the stand-in messaging server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class CoreClientTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: MessagingServer
    private lateinit var configuration: CoreConfiguration
    private lateinit var client: CoreClient
    /**
     * JUnit builds a new instance for each test, so every test works on a fresh conversation id.
     */
    private val conversationId = UUID.randomUUID()
    /**
     * This is a getter, not a stored client, so it always asks the current client. That matters
     * once a test replaces client with a newly created one.
     */
    private val conversation get() = client.getConversationClient(conversationId)

    @Before
    fun setUp() {
        // The server must be running first, because the configuration takes its URL and ids from
        // it.
        server = MessagingServer().start()
        configuration = CoreConfiguration(URL(server.url), server.settings.organizationId, server.settings.developerName)
        client = CoreClient.factory.createClient(context, configuration)
    }

    @After
    fun tearDown() {
        // Clearing the factory drops its cached client, so the next createClient builds a new one
        // instead of returning this test's client.
        InternalCoreClientFactory.clear()
        server.close()
        listOf(CoreDatabase, AuthorizationDatabase, EncryptionProvider, Device, Install, CoreEventFlow).forEach { it.clear() }
    }

    /**
     * A Success whose data is null also fails here, through the elvis branch.
     */
    private fun <T> Result<T>.value(): T = (this as? Result.Success)?.data ?: throw AssertionError("not a success: $this")

    /**
     * Fails with a NullPointerException if the server holds no conversation for this id.
     */
    private fun serverTexts() = server.conversation(conversationId)!!.entries.map { Shapes.entryText(it) }

    /** The entries the paged flow shows once its first page is loaded (and shows what [until] waits for). */
    private suspend fun pagedEntries(until: (List<ConversationEntry>) -> Boolean = { it.isNotEmpty() }): List<ConversationEntry> {
        // Events are ignored; the presenter is used only to load pages, and snapshot() returns the
        // items loaded so far.
        val presenter = object : PagingDataPresenter<ConversationEntry>(Dispatchers.Default) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ConversationEntry>) = Unit
        }
        return kotlinx.coroutines.coroutineScope {
            // collectLatest hands each new PagingData to the presenter and drops the collection of
            // the previous one.
            val job = launch(Dispatchers.Default) { conversation.conversationEntriesPaged().collectLatest { presenter.collectFrom(it) } }
            // Polls with yield until the predicate holds. If it never does, withTimeout throws
            // after 15 seconds and the test fails.
            withTimeout(15_000) { while (!until(presenter.snapshot().items)) yield() }
            // coroutineScope waits for its children, so the collector must be cancelled before the
            // scope can return the snapshot.
            presenter.snapshot().items.also { job.cancel() }
        }
    }

    @Test
    fun configuredFromAConfigurationAndFromTheConfigFile() {
        // An equal configuration built as a copy returns the very same cached client.
        assertSame(client, CoreClient.factory.createClient(context, CoreConfiguration(configuration)))
        val fromFile = CoreConfiguration.create(context)
        // CoreConfiguration.create reads these three values from the app's config file.
        assertEquals(CoreConfiguration(URL("http://127.0.0.1:8085/"), "00D000000000001", "Rms_Messaging"), fromFile)
        // A configuration that differs makes the factory build a new client.
        assertNotSame(client, CoreClient.factory.createClient(context, fromFile))
    }

    @Test
    fun startReadsRemoteConfigurationAndBusinessHours() = runBlocking<Unit> {
        server.settings.preChatFields = mapOf("Name" to true)
        val now = System.currentTimeMillis()
        // One window from one second ago to a minute ahead: now falls inside it, and now plus two
        // minutes falls outside.
        server.settings.businessHours = listOf(now - 1000 until now + 60_000)
        assertEquals(listOf("Name"), client.start().value().forms.single().formFields.map { it.name })
        val hours = client.retrieveBusinessHours().value()
        assertTrue(hours.isWithinBusinessHours(now) && !hours.isWithinBusinessHours(now + 120_000))
    }

    private suspend fun startAndOpen() {
        client.start()
        // first suspends until the connection flow emits Open, so the event stream is up before
        // the test goes on.
        withTimeout(15_000) { client.connectionState.first { it == ServerSentEvent.Connection.Open } }
    }

    @Test
    fun textMessageIsSent() = runBlocking<Unit> {
        startAndOpen()
        conversation.startConversation()
        val sent = conversation.sendMessage("hello").value()
        assertEquals(ConversationEntryStatus.Sent, sent.status)
        assertEquals(listOf("hello"), serverTexts())
        // The server's copy from the event stream takes the stored entry's place: held once, keyed by its transcript time.
        val transcripted = Shapes.entryTime(server.conversation(conversationId)!!.entries.single()).toString()
        // single() also proves the local copy and the server's copy were merged into one entry,
        // not kept as two.
        val stored = pagedEntries { it.any { entry -> entry.entryId == transcripted } }.single()
        assertEquals(ConversationEntryStatus.Sent, stored.status)
    }

    @Test
    fun imageAndPdfAreSent() = runBlocking<Unit> {
        conversation.startConversation()
        val image = File(context.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val pdf = File(context.cacheDir, "receipt.pdf").apply { writeText("%PDF-1.4") }
        assertEquals(ConversationEntryStatus.Sent, conversation.sendImage(image).value().status)
        assertEquals(ConversationEntryStatus.Sent, conversation.sendPdf(pdf).value().status)
        val types = server.conversation(conversationId)!!.entries.map { entry ->
            ((Shapes.message(entry)!!["staticContentFormat"] as Map<*, *>)["attachments"] as List<*>).map { (it as Map<*, *>)["mimeType"] }
        }
        assertEquals(listOf(listOf("image/png"), listOf("application/pdf")), types)
    }

    @Test
    fun optionReplyAndFormResponseAreSent() = runBlocking<Unit> {
        conversation.startConversation()
        // The second argument, "question-1", is the message this reply answers; the server records
        // it as inReplyToMessageId.
        val reply = OptionItem.TypedOptionItem.TitleOptionItem("yes", "question-1", TitleItem.DefaultTitleItem("Yes"))
        assertEquals(ConversationEntryStatus.Sent, conversation.sendOptionReply(reply).value().status)
        val name = Input.TextInput("name", TitleItem.DefaultTitleItem("Name")).apply { value = "Ann" }
        // The form's id "form-1" becomes the response's inReplyToMessageId, and its one text input
        // carries the value Ann.
        val form = Message.FormMessage("form-1", FormFormat.InputsFormat(TitleItem.DefaultTitleItem("Form"), TitleItem.DefaultTitleItem(""), listOf(InputSection.SingleInputSection(name))))
        assertEquals(ConversationEntryStatus.Sent, conversation.submitForm(form).value().status)
        val messages = server.conversation(conversationId)!!.entries.map { Shapes.message(it)!! }
        assertEquals(listOf("ChoicesResponseMessage", "FormResponseMessage"), messages.map { it["messageType"] })
        assertEquals(listOf("question-1", "form-1"), messages.map { it["inReplyToMessageId"] })
        assertTrue(messages[1].toString().contains("Ann"))
    }

    @Test
    fun agentEntryArrivesAsEventAndInPagedEntries() = runBlocking<Unit> {
        // The server answers every text with "You wrote: " followed by that text, so "hi" comes
        // back as "You wrote: hi".
        server.settings.agentReply = { "You wrote: $it" }
        client.start()
        withTimeout(15_000) { client.connectionState.first { it == ServerSentEvent.Connection.Open } }
        conversation.startConversation()
        val answer = async {
            // Requiring an agent sender with a text message skips typing indicators and any other
            // agent entries that carry no text.
            client.events.filterIsInstance<CoreEvent.ConversationEvent.Entry>()
                .first { it.conversationEntry.sender.roleType == ParticipantRoleType.Agent && it.conversationEntry.getMessageText() != null }
        }
        conversation.sendMessage("hi").value()
        val entry = withTimeout(15_000) { answer.await() }.conversationEntry
        assertEquals("You wrote: hi", entry.getMessageText())
        // The same entry, matched by id, must also appear in the paged list with its text.
        assertTrue(pagedEntries().any { it.entryId == entry.entryId && it.getMessageText() == "You wrote: hi" })
    }

    @Test
    fun agentTypingIsPublishedAsProgressIndicator() = runBlocking<Unit> {
        server.settings.agentReply = { "You wrote: $it" }
        startAndOpen()
        conversation.startConversation()
        // Dispatchers.Unconfined runs the collector at once, up to its first suspension, so it is
        // already subscribed when sendMessage runs.
        val typing = async(Dispatchers.Unconfined) { client.events.filterIsInstance<CoreEvent.ConversationEvent.ProgressIndicator>().first() }
        conversation.sendMessage("hi").value()
        val entry = withTimeout(15_000) { typing.await() }.conversationEntry
        assertEquals(ConversationEntryType.TypingStartedIndicator to ParticipantRoleType.Agent, entry.entryType to entry.sender.roleType)
    }

    @Test
    fun messageTheAgentHasReadIsPagedAsRead() = runBlocking<Unit> {
        server.settings.agentReply = { "You wrote: $it" }
        startAndOpen()
        conversation.startConversation()
        conversation.sendMessage("hi").value()
        // This only waits, and passes if the user's own "hi" shows Read within 15 seconds.
        pagedEntries { entries -> entries.any { it.getMessageText() == "hi" && it.status == ConversationEntryStatus.Read } }
    }

    @Test
    fun restartedClientResumesAfterTheStoredLastEventId() = runBlocking<Unit> {
        startAndOpen()
        conversation.startConversation()
        conversation.sendMessage("hi").value()
        // Waits until the stored entry carries a transcript timestamp, which means the stream's
        // copy has replaced the local one before the client is dropped.
        pagedEntries { it.any { entry -> (entry as CoreConversationEntry).transcriptedTimestamp != null } }
        // Only the cached client is dropped; the database singletons stay, so what the first
        // client stored is still there for the second.
        InternalCoreClientFactory.clear()
        // Sent while no client runs: only a stream that resumes after the stored event id gets it.
        server.agentSends(conversationId, mapOf("id" to "missed-1", "messageType" to "StaticContentMessage", "staticContentFormat" to mapOf("formatType" to "Text", "text" to "missed")))
        client = CoreClient.factory.createClient(context, configuration)
        // Subscribed before start(), so the replayed entry cannot arrive before anyone is
        // collecting.
        val missed = async(Dispatchers.Unconfined) { client.events.filterIsInstance<CoreEvent.ConversationEvent.Entry>().first { it.conversationEntry.getMessageText() == "missed" } }
        client.start()
        withTimeout(15_000) { missed.await() }
    }

    /**
     * Returns null for any entry that is not a static-content text message.
     */
    private fun ConversationEntry.getMessageText() = ((getMessage() as? Message.StaticContentMessage)?.staticContentFormat as? StaticContentFormat.TextFormat)?.text

    @Test
    fun connectionOpensThenCloses() = runBlocking<Unit> {
        client.start()
        withTimeout(15_000) { client.connectionState.first { it == ServerSentEvent.Connection.Open } }
        client.stopAndAwait()
        // After stopAndAwait, the connection flow's first value is already Closed, and the first
        // event is the matching Connection event.
        assertEquals(ServerSentEvent.Connection.Closed, client.connectionState.first())
        assertEquals(CoreEvent.Connection(ServerSentEvent.Connection.Closed), client.events.first())
    }

    @Test
    fun hiddenPreChatValuesFromTheProviderAreSentWithTheConversation() = runBlocking<Unit> {
        server.settings.hiddenPreChatFields = listOf("OrderId", "Coupon")
        client.setPreChatValuesProvider(object : PreChatValuesProvider {
            // Only OrderId gets a value; the server must then receive OrderId alone, without
            // Coupon.
            override suspend fun provideValues(input: List<PreChatField>) = input.onEach { if (it.name == "OrderId") it.userInput = "A-17" }
        })
        // true creates the conversation on the server right away, taking the provider's values
        // with it.
        conversation.submitConversation(client.start().value(), true)
        assertEquals(mapOf("OrderId" to "A-17"), server.conversation(conversationId)!!.preChat)
    }

    @Test
    fun preChatValuesSubmittedWithoutCreatingGoWithTheConversationOfTheFirstMessage() = runBlocking<Unit> {
        server.settings.hiddenPreChatFields = listOf("OrderId")
        client.setPreChatValuesProvider(object : PreChatValuesProvider {
            override suspend fun provideValues(input: List<PreChatField>) = input.onEach { it.userInput = "A-17" }
        })
        // false only keeps the values. The server has no conversation until the first message
        // creates it and carries them.
        conversation.submitConversation(client.start().value(), false)
        assertNull(server.conversation(conversationId))
        conversation.sendMessage("hi").value()
        assertEquals(mapOf("OrderId" to "A-17"), server.conversation(conversationId)!!.preChat)
    }

    @Test
    fun aSecondConversationIsCreatedBesideTheFirst() = runBlocking<Unit> {
        conversation.startConversation()
        val second = UUID.randomUUID()
        client.getConversationClient(second).startConversation()
        // Both ids exist on the server at once, so starting the second conversation did not
        // replace the first.
        assertEquals(setOf(conversationId, second), server.conversations().map { it.id }.toSet())
    }

    @Test
    fun deviceTokenIsRegistered() = runBlocking<Unit> {
        // Passing a token returns the cached client and registers the token. The server also
        // records one client version, the factory's VERSION.
        assertSame(client, CoreClient.createClient(context, "device-token-1"))
        assertEquals("device-token-1", server.devices().single()["deviceToken"])
        assertEquals(setOf(InternalCoreClientFactory.VERSION), server.clientVersions())
    }

    @Test
    fun pendingTokenIsRegisteredBeforeARequestAndStoredAsRegistered() = runBlocking<Unit> {
        val tokens = DefaultNotificationTokenDomainDao.getOrCreateInstance(context)
        // The token waits as unregistered until a request is made. startConversation registers it
        // first, and getCurrent then returns null.
        tokens.saveUnregistered("device-token-2")
        conversation.startConversation()
        assertEquals("device-token-2", server.devices().single()["deviceToken"])
        assertEquals(null, tokens.getCurrent())
    }

    @Test
    fun olderConversationIsReadFromTheServerById() = runBlocking<Unit> {
        conversation.startConversation()
        client.getConversationClient(UUID.randomUUID()).startConversation()
        // The local record is deleted, so loadConversation must fetch it from the server. The
        // second conversation makes sure the fetch picks by id.
        ConversationRepositoryDao.create(context, configuration).delete(conversationId)
        conversation.loadConversation()
        // The conversation's own connection flow emits Loading first; the first other value must
        // be a success for this id.
        assertEquals(conversationId, (conversation.connectionState.first { it !is Result.Loading } as? Result.Success)?.data?.identifier)
    }

    @Test
    fun submittedPreChatValuesAreStoredWithTheConversation() = runBlocking<Unit> {
        server.settings.preChatFields = mapOf("Email" to mapOf("type" to "Email", "required" to true))
        val configuration = client.start().value()
        // The input is set on the configuration that start returned, then submitted with it and
        // read back from the stored pre-chat fields.
        configuration.forms.single().formFields.single().userInput = "ann@example.com"
        conversation.submitConversation(configuration, true)
        val database = CoreDatabase.getInstance(context)
        assertEquals(listOf("ann@example.com"), database.preChatFieldDao().getByConversationId(conversationId)!!.map { it.userInput })
        // Submitting also stamps the conversation row with a pre-chat submission time.
        assertTrue(database.conversationDao().findByConversationId(conversationId)!!.preChatSubmissionTimestamp != null)
    }

    @Test
    fun conversationEnds() = runBlocking<Unit> {
        conversation.startConversation()
        conversation.endConversation().value()
        assertTrue(server.conversation(conversationId)!!.ended)
    }

    @Test
    fun transcriptIsRetrieved() = runBlocking<Unit> {
        conversation.startConversation()
        conversation.sendMessage("for the record").value()
        // ISO_8859_1 maps each byte to one character, so the prefix check compares raw bytes with
        // %PDF.
        assertTrue(String(conversation.retrieveTranscript().value().readBytes(), Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    @Test
    fun failedSendIsStoredAsErrorAndCanBeRetried() = runBlocking<Unit> {
        // With this server setting, sending fails. The failed entry is emitted as an event and
        // stored with Error status, so it can be resent.
        server.settings.preChatFields = mapOf("Name" to true)
        assertTrue(conversation.sendMessage("too early") is Result.Error)
        assertEquals(ConversationEntryStatus.Error, (client.events.first() as CoreEvent.ConversationEvent.Entry).conversationEntry.status)
        val failed = pagedEntries().single()
        assertEquals(ConversationEntryStatus.Error, failed.status)
        server.settings.preChatFields = emptyMap()
        // sendEntry resends the stored entry itself, and the server ends up with the text exactly
        // once.
        assertEquals(ConversationEntryStatus.Sent, conversation.sendEntry(failed).value().status)
        assertEquals(listOf("too early"), serverTexts())
    }

    @Test
    fun changedConfigurationDestroysTheOldClient() = runBlocking<Unit> {
        client.start()
        withTimeout(15_000) { client.connectionState.first { it == ServerSentEvent.Connection.Open } }
        // Changing only the developer name is enough for the factory to build a new client and
        // close the old one's connection.
        val changed = CoreClient.factory.createClient(context, configuration.copy(developerName = "Other_Deployment"))
        assertNotSame(client, changed)
        withTimeout(15_000) { client.connectionState.first { it == ServerSentEvent.Connection.Closed } }
    }
}
