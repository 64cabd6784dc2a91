package com.salesforce.android.smi.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import com.salesforce.android.smi.core.PreChatValuesProvider
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import org.junit.After
import org.junit.Test

/**
 * The pre-chat job. The chat feed opens the form from its state flow's IO thread; the app's main
 * dispatcher posts that navigation to the main thread, which the test's standard dispatcher does too.
 */
class PreChatRouteTest : ChatRouteHarness(dispatcher) {
    // The activity closes while the test dispatcher still runs its work, and Dispatchers.Main is the app's again.
    @After
    fun closeOnTheTestDispatcher() {
        server.close() // first, as in ChatRouteHarness.tearDown (closing it again there is harmless)
        scenario?.close()
        scenario = null
        dispatcher.scheduler.runCurrent()
        Dispatchers.resetMain()
    }

    private companion object {
        val dispatcher = StandardTestDispatcher()
    }

    @Test
    fun preChatFormShowsTheRequiredErrorThenSubmits() {
        server.settings.preChatFields = mapOf("Name" to true, "OrderId" to false)
        // the values provider registered on the UI client's core client (as CalneDex does) pre-fills the form
        UIClient.factory.createUIClient(configuration).createCoreClient(context).setPreChatValuesProvider(object : PreChatValuesProvider {
            override suspend fun provideValues(input: List<PreChatField>) = input.onEach { if (it.name == "OrderId") it.userInput = "A-17" }
        })
        openChat()
        tap(hasText("Start conversation"))
        waitFor(hasText("This field is required."))
        waitFor(hasText("A-17"))
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Bob")
        tap(hasText("Start conversation"))
        waitUntil { server.conversation(conversationId)?.preChat?.get("Name") == "Bob" }
    }
}
