/*
 * Calls CalneDexModule through JsHost against a MessagingServer started fresh for each test. The
 * tests cover configuring the chat, pre-chat data, opening the in-app chat, passing chat state and
 * errors to JS as events, registering push tokens, and counting listeners. Asynchronous results
 * are awaited by idling the main looper until enough matching log lines appear. tearDown clears
 * the messaging SDK's factories and singletons and closes the server, so no client, database or
 * event flow carries into the next test.
 */
package com.calnedex

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.altezo.rms.MainActivity
import com.altezo.rms.MainApplication
import com.altezo.rms.host.JsHost
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.Install
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.EncryptionProvider
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.internal.InternalUIClientFactory
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.messaging.MessagingServer

/** The chat bridge's jobs, called as JS calls them through the app's own packages, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CalneDexModuleTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val js = JsHost(app)
    /**
     * A getter, so each use looks the module up again. The first use also builds every module.
     */
    private val module get() = js.modules.getValue(CalneDexModule.NAME) as CalneDexModule
    /**
     * A new id for each test, later matched against what the server stores.
     */
    private val conversationId = UUID.randomUUID()
    private lateinit var server: MessagingServer

    @Before
    fun setUp() {
        server = MessagingServer().start()
    }

    @After
    fun tearDown() {
        InternalUIClientFactory.clear()
        InternalCoreClientFactory.clear()
        server.close()
        // Resets each of the SDK's singletons, so the next test builds its databases, device and
        // event flow from scratch.
        listOf(CoreDatabase, AuthorizationDatabase, EncryptionProvider, Device, Install, CoreEventFlow).forEach { it.clear() }
    }

    /**
     * Sends all four keys by default. Passing a subset leaves the rest out, so leaving out
     * conversationId should make the call return false.
     */
    private fun configureChat(vararg keys: String = arrayOf("url", "organizationId", "developerName", "conversationId")): Any? {
        val values = mapOf("url" to server.url, "organizationId" to server.settings.organizationId,
            "developerName" to server.settings.developerName, "conversationId" to conversationId.toString())
        return js.call("CalneDex.configureChat " + org.json.JSONObject(values.filterKeys { it in keys }))
    }

    /**
     * Locks the same monitor as JsHost.say, so counting never overlaps a module thread appending
     * to the log.
     */
    private fun count(line: String) = synchronized(js) { js.log.count { it.startsWith(line) } }

    /** Lets the main looper run the module's coroutines until [line] has been recorded [times] times (or [millis] passed). */
    private fun await(line: String, times: Int = 1, millis: Long = 15_000): Int {
        val end = System.currentTimeMillis() + millis
        while (count(line) < times && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives threads off the main looper time to progress, such as server
            // traffic.
            Thread.sleep(20)
        }
        return count(line)
    }

    private fun startChat() {
        // startChat launches from the current activity, so one is attached first.
        js.attach(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        js.call("CalneDex.startChat")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun configureChatNeedsEveryKey() {
        assertEquals(true, configureChat())
        assertEquals(false, configureChat("url", "organizationId", "developerName"))
    }

    @Test
    fun preChatDataFillsTheHiddenFieldsSentWithTheConversation() = runBlocking<Unit> {
        server.settings.hiddenPreChatFields = listOf("OrderId")
        configureChat()
        assertEquals(true, js.call("""CalneDex.createPreChatData {"OrderId":"A-17"}"""))
        // Starts the core client and submits the conversation with the data that start returns, so
        // the hidden OrderId value is sent to the server with it.
        module.coreClient.getConversationClient(conversationId).submitConversation(module.coreClient.start().data!!, true)
        assertEquals(mapOf("OrderId" to "A-17"), server.conversation(conversationId)!!.preChat)
    }

    @Test
    fun startChatOpensTheChatAndReportsTheConnection() = runBlocking<Unit> {
        configureChat()
        startChat()
        val chat = shadowOf(app).nextStartedActivity
        assertEquals(MessagingInappActivity::class.java.name, chat.component!!.className)
        // A baseline, since an onChatStopped line may already be in the log.
        val stopped = count("event onChatStopped")
        // Setting up the chat activity starts the client, which should emit onChatStarted exactly
        // once.
        Robolectric.buildActivity(MessagingInappActivity::class.java, chat).setup() // the opened chat starts the client
        assertEquals(1, await("event onChatStarted"))
        module.coreClient.stop() // the chat's stream runs on the main thread now: no waiting here
        assertEquals(stopped + 1, await("event onChatStopped", stopped + 1))
    }

    @Test
    fun anEntryInErrorStatusAndACoreErrorReachJs() = runBlocking<Unit> {
        server.settings.preChatFields = mapOf("Name" to true)
        configureChat()
        startChat()
        // With the pre-chat field Name required and never filled, the message is expected to end
        // in error status, reported as onConversationError carrying the conversation id.
        module.coreClient.getConversationClient(conversationId).sendMessage("too early")
        assertEquals(1, await("event onConversationError"))
        assertTrue(js.log.single { it.startsWith("event onConversationError") }.contains(conversationId.toString()))
        // With the server gone, starting the client again fails, and the failure should reach JS
        // as onCoreError.
        server.close()
        module.coreClient.start()
        assertEquals(1, await("event onCoreError"))
    }

    @Test
    fun registerTokenResolvesOnceTheServerHoldsTheTokenAndRejectsOnFailure() {
        configureChat()
        js.call("""CalneDex.registerToken "device-token-1"""")
        assertEquals(1, await("CalneDex.registerToken promise resolved"))
        assertEquals("device-token-1", server.devices().single()["deviceToken"])
        // Enough failing requests that the second registration rejects with register_token_failed.
        server.settings.failNextRequests = 100
        js.call("""CalneDex.registerToken "device-token-2"""")
        assertEquals(1, await("CalneDex.registerToken promise rejected register_token_failed"))
    }

    @Test
    fun removingTheLastListenerCancelsTheCollectors() = runBlocking<Unit> {
        configureChat()
        js.call("""CalneDex.addListener "onChatStarted"""")
        js.call("""CalneDex.addListener "onChatStopped"""")
        startChat()
        // Removing one of two listeners leaves one, so the collectors keep running and
        // onChatStarted still reaches JS.
        js.call("CalneDex.removeListeners 1")
        module.coreClient.start()
        assertEquals(1, await("event onChatStarted"))
        js.call("CalneDex.removeListeners 1")
        val stopped = count("event onChatStopped")
        module.coreClient.stopAndAwait()
        // With no listeners left, no new onChatStopped line may arrive within two seconds, so the
        // count stays at the baseline.
        assertEquals(stopped, await("event onChatStopped", stopped + 1, millis = 2_000))
    }
}
