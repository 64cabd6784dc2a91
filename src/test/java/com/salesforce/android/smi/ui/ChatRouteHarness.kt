package com.salesforce.android.smi.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.InternalCoreClientFactory
import com.salesforce.android.smi.core.internal.data.install.Device
import com.salesforce.android.smi.core.internal.data.install.Install
import com.salesforce.android.smi.core.internal.data.local.AuthorizationDatabase
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.EncryptionProvider
import com.salesforce.android.smi.core.internal.events.CoreEventFlow
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import com.salesforce.android.smi.ui.internal.InternalUIClientFactory
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.messaging.MessagingServer
import stubs.messaging.Shapes

/**
 * What the route tests share: the stand-in messaging server on 127.0.0.1, a UI configuration that
 * offers the transcript and ending the chat, MessagingInappActivity opened as UIClient.startMessaging
 * opens it, and waits and taps on the screen.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ChatRouteHarness(effectContext: CoroutineContext = EmptyCoroutineContext) {
    @get:Rule
    val rule = createEmptyComposeRule(effectContext)

    protected val context: Application = ApplicationProvider.getApplicationContext()
    protected val server = MessagingServer().start()
    protected val conversationId = UUID.randomUUID()
    protected val configuration = UIConfiguration(
        CoreConfiguration(URL(server.url), server.settings.organizationId, server.settings.developerName), conversationId,
        transcriptConfiguration = TranscriptConfiguration(allowTranscriptDownload = true),
        conversationOptionsConfiguration = ConversationOptionsConfiguration(allowEndChat = true),
    )
    protected var scenario: ActivityScenario<MessagingInappActivity>? = null
    protected val conversationClient get() = CoreClient.factory.createClient(context, configuration).getConversationClient(conversationId)

    @After
    fun tearDown() {
        // the server first: work still running from this test fails its requests instead of storing their answers
        // after the stores are cleared, which would reopen this test's database beside the next test's
        server.close()
        scenario?.close()
        InternalUIClientFactory.clear()
        InternalCoreClientFactory.clear()
        listOf(CoreDatabase, AuthorizationDatabase, EncryptionProvider, Device, Install, CoreEventFlow).forEach { it.clear() }
    }

    protected fun startConversation() = runBlocking {
        CoreClient.factory.createClient(context, configuration).start()
        conversationClient.startConversation()
    }

    protected fun openChat() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UIClient.factory.createUIClient(configuration).startMessaging(host)
        scenario = ActivityScenario.launch(shadowOf(host).nextStartedActivity)
    }

    // Each poll lets the main looper's clock move on, so the screens' delays (throttles, minimum waits) pass.
    protected fun waitUntil(condition: () -> Boolean) =
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    protected fun waitFor(matcher: SemanticsMatcher) = waitUntil { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    protected fun tap(matcher: SemanticsMatcher) {
        waitFor(matcher)
        // As a user would, lets the navigation's debounce interval pass before the next tap: on the
        // main looper's clock, and on the wall clock (System.currentTimeMillis), which the
        // navigation's throttle reads and idling the looper does not move. Without the latter, a
        // warm JVM taps within 200 ms of the navigation that opened the screen, and the throttle
        // drops the tap's navigation as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(300)
        rule.onAllNodes(matcher).onFirst().performClick()
    }

    protected fun serverMessages() = server.conversation(conversationId)?.entries.orEmpty().mapNotNull { Shapes.message(it) }
}
