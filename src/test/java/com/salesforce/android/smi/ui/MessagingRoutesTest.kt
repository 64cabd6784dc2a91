/*
 * These tests drive the messaging UI through the Compose test rule. Each test opens a conversation
 * with startConversation and seeds the backend through server or conversationClient. It then calls
 * openChat, taps nodes by text or content description, and waits until the screen or the server's
 * store shows the result. The server, conversationId, rule, context and conversationClient all
 * come from ChatRouteHarness. Any server settings must be set before startConversation, and seeded
 * messages must be sent before openChat.
 */
package com.salesforce.android.smi.ui

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The jobs of the screens the chat feed opens for a conversation (form, options, transcript,
 * attachment viewer), each from MessagingInappActivity against the stand-in messaging server.
 */
class MessagingRoutesTest : ChatRouteHarness() {
    @Test
    fun formMessageIsFilledAndSubmittedSectionBySection() {
        startConversation()
        // label builds a DefaultTitleItem map. section builds a SingleInputSection holding a
        // required TextInput labelled "Your <id>", and only the last section sets submitForm, so
        // "name" leads to Next and "city" leads to Submit.
        val label = { title: String -> mapOf("itemType" to "DefaultTitleItem", "title" to title) }
        val section = { id: String, last: Boolean ->
            mapOf("sectionType" to "SingleInputSection", "submitForm" to last,
                "input" to mapOf("inputType" to "TextInput", "id" to id, "label" to label("Your $id"), "required" to true))
        }
        // The agent posts the form before the chat opens, so the form card is already in the feed
        // when it loads.
        server.agentSends(conversationId, mapOf("id" to "form-1", "messageType" to "FormMessage", "formFormat" to mapOf(
            "formatType" to "Inputs", "formTitle" to label("Delivery details"), "message" to label("Where to?"),
            "sections" to listOf(section("name", false), section("city", true)),
        )))
        openChat()
        // the card's text shows beside its icon (a leading icon that filled the bubble's row left the text no width)
        waitFor(hasText("Where to?"))
        // useUnmergedTree checks the text node itself, so a card that merges its children cannot
        // pass while its text has no width.
        rule.onNode(hasText("Where to?"), useUnmergedTree = true).assertIsDisplayed()
        tap(hasText("Where to?"))
        waitFor(hasText("Your name", substring = true))
        // The first node that accepts text input is taken as the current section's field.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Bob")
        tap(hasText("Next"))
        waitFor(hasText("Your city", substring = true))
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Lyon")
        tap(hasText("Submit"))
        // Submission counts as done only once the server holds a FormResponseMessage that replies
        // to form-1.
        waitUntil { serverMessages().any { it["messageType"] == "FormResponseMessage" && it["inReplyToMessageId"] == "form-1" } }
    }

    @Test
    fun optionsScreenEndsTheChatAfterTheConfirmDialog() {
        startConversation()
        openChat()
        tap(hasContentDescription("Menu"))
        tap(hasText("End chat"))
        waitFor(hasText("End this chat?"))
        // The first "End chat" tap only opens the confirm dialog, so the conversation must still
        // be open at this point.
        assertEquals(false, server.conversation(conversationId)!!.ended)
        // The dialog's confirm button carries the same label, so this second tap ends the chat.
        tap(hasText("End chat"))
        waitUntil { server.conversation(conversationId)!!.ended }
    }

    @Test
    fun searchFindsTheMessageAndItsResultOpensTheFeed() {
        startConversation()
        runBlocking { conversationClient.sendMessage("Is the kitchen open?"); conversationClient.sendMessage("Two flat whites") }
        openChat()
        waitFor(hasText("Two flat whites"))
        tap(hasContentDescription("Menu"))
        waitFor(hasText("Search messages"))
        rule.onAllNodes(hasSetTextAction()).onFirst().run { performTextInput("kitchen"); performImeAction() }
        waitFor(hasText("Is the kitchen open?"))
        // After searching for "kitchen", only the match shows and the other message is hidden, so
        // the counts are [1, 0].
        assertEquals(listOf(1, 0), listOf("Is the kitchen open?", "Two flat whites").map { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().size })
        tap(hasText("Is the kitchen open?"))
        // The Send message button shows that the result opened the feed.
        waitFor(hasContentDescription("Send message"))
        waitFor(hasText("Is the kitchen open?"))
    }

    @Test
    fun optionsMenuShowsTheAgentsClientMenuAndPickingOneSendsIt() {
        // The agent offers agentMenu only when agentReply is set, and it joins only after the end
        // user's first message, which is why "hi" is sent.
        server.settings.agentReply = { "You wrote: $it" }
        server.settings.agentMenu = listOf("Talk to sales")
        startConversation()
        runBlocking { conversationClient.sendMessage("hi") }
        openChat()
        tap(hasContentDescription("Menu"))
        tap(hasText("Talk to sales"))
        // The check looks for "menu-0" anywhere in the message's string form.
        waitUntil { serverMessages().any { it["messageType"] == "ChoicesResponseMessage" && it.toString().contains("menu-0") } }
    }

    @Test
    fun transcriptViewerOpensWithTheConversationsTranscript() {
        startConversation()
        openChat()
        tap(hasContentDescription("Menu"))
        tap(hasText("Get chat transcript"))
        waitFor(hasText("Chat transcript"))
        // The transcript PDF is saved under filesDir/smi, named after the screen title.
        waitUntil { File(context.filesDir, "smi/Chat transcript.pdf").exists() }
        // the share sheet opens when Share is tapped, not when the transcript loads
        waitFor(hasContentDescription("Share transcript"))
        // No activity may start before Share is tapped.
        assertNull(shadowOf(context).nextStartedActivity)
        tap(hasContentDescription("Share transcript"))
        waitUntil { shadowOf(context).nextStartedActivity?.action == Intent.ACTION_CHOOSER }
    }

    @Test
    fun imageAttachmentOpensInTheViewer() {
        startConversation()
        // A 64-byte file holding bytes 0 to 63 is uploaded as an image attachment.
        val image = File(context.cacheDir, "photo.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        runBlocking { conversationClient.sendImage(image) }
        openChat()
        tap(hasContentDescription("Your message"))
        // The viewer's content description includes the attachment's MIME type.
        waitFor(hasContentDescription("image/png", substring = true))
    }
}
