/*
 * Runs the chat feed in MessagingInappActivity under Robolectric and Compose testing, launched
 * through UIClient.startMessaging from a plain host activity against a MessagingServer. setUp uses
 * the core client to start the conversation and send one message before any UI opens, so every
 * feed begins with "Hello from before". Tests type and tap on the screen, script the server's
 * agent through its settings, and check both the screen's semantics nodes and the server's stored
 * entries. tearDown closes the server first, then clears every singleton so the next test builds
 * its own.
 */
package com.salesforce.android.smi.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.Install
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.EncryptionProvider
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.ui.internal.InternalUIClientFactory
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.ui.internal.common.domain.DateUtils
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasUnreadInboundEntry
import java.net.URL
import java.util.UUID
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.messaging.MessagingServer
import stubs.messaging.Shapes

/**
 * The chat feed's jobs, each from MessagingInappActivity as UIClient.startMessaging opens it, against
 * the stand-in messaging server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class MessagingInappActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MessagingServer().start()
    private val conversationId = UUID.randomUUID()
    /**
     * Points at this test's server and names the conversation setUp creates, so the feed opens on
     * it.
     */
    private val configuration = UIConfiguration(
        CoreConfiguration(URL(server.url), server.settings.organizationId, server.settings.developerName), conversationId,
    )
    private var scenario: ActivityScenario<MessagingInappActivity>? = null

    @Before
    fun setUp() {
        // The conversation the user had open before, with one message in it.
        runBlocking {
            val core = CoreClient.factory.createClient(context, configuration)
            // The core must be started before a conversation client can create the conversation
            // and send.
            core.start()
            core.getConversationClient(conversationId).run { startConversation(); sendMessage("Hello from before") }
        }
    }

    @After
    fun tearDown() {
        server.close() // first, as in ChatRouteHarness.tearDown
        scenario?.close()
        InternalUIClientFactory.clear()
        InternalCoreClientFactory.clear()
        // Clearing these lets the next test build them again for its own server and conversation.
        listOf(CoreDatabase, AuthorizationDatabase, EncryptionProvider, Device, Install, CoreEventFlow).forEach { it.clear() }
    }

    private fun openChat() {
        // The app's own activity opens the chat, as CalneDex.startChat does.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startMessaging only issues an intent from the host; Robolectric records it rather than
        // starting it, so the test launches that intent itself.
        UIClient.factory.createUIClient(configuration).startMessaging(host)
        scenario = ActivityScenario.launch(shadowOf(host).nextStartedActivity)
    }

    /** Waits until the screen shows [text] outside the input field. */
    private fun waitForText(text: String, substring: Boolean = false) =
        rule.waitUntil(20_000) { rule.onAllNodes(hasText(text, substring) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the server holds an entry with [text], running the main looper meanwhile. */
    private fun waitForServer(text: String) = rule.waitUntil(20_000) {
        // Idling the main looper between polls lets posted work run, so the send can reach the
        // server.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the wait if the server has no such conversation.
        text in server.conversation(conversationId)!!.entries.mapNotNull { Shapes.entryText(it) }
    }

    @Test
    fun feedShowsTheConversationsEntries() {
        // A link the agent shared, with its picture.
        server.agentSends(conversationId, mapOf("id" to "link-1", "messageType" to "StaticContentMessage", "staticContentFormat" to mapOf(
            "formatType" to "RichLink", "linkItem" to mapOf("url" to "${server.url}/a", "titleItem" to mapOf("itemType" to "TitleLinkItem", "title" to "A link")),
            "image" to mapOf("id" to "image-1", "mimeType" to "image/png", "url" to "${server.url}/a.png"),
        )))
        openChat()
        waitForText("Hello from before")
        // Both matchers must hold on one node: the link card shows its title and describes its
        // picture as Image.
        rule.waitUntil(20_000) { rule.onAllNodes(hasText("A link") and hasContentDescription("Image")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun typedMessageIsSentAndShown() {
        openChat()
        waitForText("Hello from before")
        rule.onNode(hasSetTextAction()).performTextInput("Typed in the feed")
        rule.onNodeWithContentDescription("Send message").performClick()
        // Shown on screen first, then the server must hold it too.
        waitForText("Typed in the feed")
        waitForServer("Typed in the feed")
    }

    @Test
    fun inboundMessageAppears() {
        server.settings.agentReply = { "The agent answers: $it" }
        openChat()
        waitForText("Hello from before")
        // Another device of the user asks; the agent's answer reaches the open feed through the event stream.
        thread { runBlocking { CoreClient.factory.createClient(context, configuration).getConversationClient(conversationId).sendMessage("Anyone there?") } }
        // The send came from a separate client on another thread, so the answer can reach the open
        // feed only through the event stream.
        waitForText("The agent answers: Anyone there?")
    }

    @Test
    fun newMessagesBadgeShowsOnlyForAnUnreadAgentMessage() = runBlocking<Unit> {
        // The agent reads the user's message and types; its answer comes 3 s later.
        server.settings.agentReply = { "The agent answers: $it" }
        // The reply follows 3000 ms after the read acknowledgement, leaving time to check that the
        // badge stays off.
        server.settings.agentTypingMillis = 3000
        val client = CoreClient.factory.createClient(context, configuration).getConversationClient(conversationId)
        val scope = CoroutineScope(Dispatchers.Default)
        // As the chat feed's view model joins it.
        val unread = client.hasUnreadInboundEntry(client.connectionState).stateIn(scope)
        // Eager sharing with a replay of 10 keeps entries that arrive before a first() call starts
        // collecting.
        val events = client.conversationEvents.filterIsInstance<CoreEvent.ConversationEvent.Entry>().map { it.conversationEntry }.shareIn(scope, SharingStarted.Eagerly, 10)
        client.sendMessage("Anyone there?")
        // Waits for the agent's read acknowledgement of the user's message.
        withTimeout(15_000) { events.first { it.entryType == ConversationEntryType.ReadAcknowledgement && !it.sender.isLocal } }
        // Gives unread 500 ms to react; a read acknowledgement alone must not turn the badge on.
        delay(500)
        assertFalse(unread.value)
        val answer = withTimeout(15_000) { events.first { it.entryType == ConversationEntryType.Message && !it.sender.isLocal } }
        // The agent's message turns unread on.
        withTimeout(15_000) { unread.first { it } }
        // The feed reads it.
        client.deleteEntry(answer)
        // Deleting that entry turns it off again.
        withTimeout(15_000) { unread.first { !it } }
        // Stops the stateIn and shareIn collectors started on the Default dispatcher.
        scope.cancel()
    }

    @Test
    fun pickedQuickReplyIsSent() {
        server.settings.agentReply = { "Pick one" }
        // The agent's next reply offers these two quick replies.
        server.settings.agentChoices = listOf("Yes please", "No thanks")
        openChat()
        waitForText("Hello from before")
        rule.onNode(hasSetTextAction()).performTextInput("Help")
        rule.onNodeWithContentDescription("Send message").performClick()
        waitForText("Yes please")
        // Emptied before the tap, so the agent's answer to the picked reply comes without choices.
        server.settings.agentChoices = emptyList()
        rule.onNodeWithText("Yes please").performClick()
        waitForServer("Yes please")
        // Once the agent has answered it, the replies are gone and the answer shows once.
        rule.waitUntil(20_000) {
            // "Pick one" twice means the first answer plus the answer to the picked reply; no "No
            // thanks" means the choices are gone.
            rule.onAllNodes(hasText("Pick one")).fetchSemanticsNodes().size == 2 && rule.onAllNodes(hasText("No thanks")).fetchSemanticsNodes().isEmpty()
        }
        // The picked reply shows once, as the sent message, and not also as a choice.
        rule.onAllNodes(hasText("Yes please")).assertCountEquals(1)
    }

    @Test
    fun entriesADayApartShowADateBreakBetweenThem() {
        val conversation = server.conversation(conversationId)!!
        val hello = conversation.entries.first { Shapes.entryText(it) == "Hello from before" }
        @Suppress("UNCHECKED_CAST")
        val before = Shapes.messageEntry(conversation, hello["sender"] as Map<String, Any?>, Shapes.replyTo(emptyMap<String, Any>(), "A day before"), null)
        // Placed at the head, 86,400,000 ms (24 h) before the hello message.
        conversation.entries.add(0, before(Shapes.entryTime(hello) - 86_400_000L))
        openChat()
        waitForText("A day before")
        // Between the two, the later one's date.
        waitForText(DateUtils.formatMessageTime(Shapes.entryTime(hello)))
    }

    @Test
    fun bannersShowOutsideBusinessHoursAndWhenOffline() {
        val hour = 3_600_000L
        // Hours from 3 h ago to 2 h ago, so now is outside them.
        server.settings.businessHours = listOf(System.currentTimeMillis() - 3 * hour until System.currentTimeMillis() - 2 * hour)
        openChat()
        waitForText("We are outside business hours", substring = true)
        // Closing the server drops the event stream, which should bring up the reconnecting
        // banner.
        server.close()
        waitForText("Reconnecting", substring = true)
    }
}
