/*
 * Renders pre-chat receipt and date-break chat feed entries inside a shared full-width, centered,
 * clickable row, and logs any other entry type instead of drawing it. SyntheticEntryContainer
 * hands a row-building lambda to RenderEntryType, which picks the entry's composable and passes it
 * back as that row's content. For unsupported types the lambda is never called, so nothing at all
 * is emitted. Clicks on the row go through navigateFromEntry, which navigates only for pre-chat
 * receipts.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.DateBreakEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.PreChatBubbleEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

import java.util.UUID
import java.util.logging.Logger

/**
 * Records entries that RenderEntryType cannot draw, at info level.
 */
private val logger = Logger.getLogger("SyntheticEntryContainer")

/**
 * The caller supplies the wrapper and this function supplies the inner composable, so the row and
 * its click handling exist only for the two supported types.
 */
@Composable
private fun RenderEntryType(entry: ChatFeedEntry, content: @Composable (@Composable () -> Unit) -> Unit) {
    when (entry) {
        is ChatFeedEntry.PreChatReceiptModel -> content {
            PreChatBubbleEntry()
        }
        is ChatFeedEntry.DateBreakModel -> {
            content {
                DateBreakEntry(entry.timestamp)
            }
        }
        else -> logger.info("Can not render incompatible entry of type: ${entry.contentType}")
    }
}

@Preview(name = "Date Break Entry")
@Composable
private fun SyntheticDateBreakPreview() {
    SMITheme {
        SyntheticEntryContainer(
            ChatFeedEntry.DateBreakModel(
                timestamp = System.currentTimeMillis()
            ),
            onNavigate = {}
        )
    }
}

@Preview(name = "Pre-chat Entry")
@Composable
private fun SyntheticPreChatPreview() {
    SMITheme {
        SyntheticEntryContainer(
            ChatFeedEntry.PreChatReceiptModel(
                timestamp = System.currentTimeMillis()
            ),
            onNavigate = {}
        )
    }
}

/**
 * A generic container for [ChatFeedEntry] elements that are of a "synthetic" [ChatFeedEntry.ContentType].
 *
 * This container provides padding and event handling for the underlying composables, but leaves
 * heavily-customized layouts to the underlying entry implementation.
 */
@Composable
internal fun SyntheticEntryContainer(
    entry: ChatFeedEntry,
    onNavigate: (ChatFeedDestination) -> Unit
) {
    // remember keeps one interaction source across recompositions of this row, and indication =
    // null leaves taps with no visual feedback.
    RenderEntryType(entry = entry) { content ->
        Row(
            modifier = Modifier
                .clickable(
                    //remove the ripple effect
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        navigateFromEntry(entry, onNavigate)
                    }
                )
                .fillMaxWidth()
                .padding(vertical = SMIDimens.Padding.medium),
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
        }
    }
}

/**
 * Pre-chat receipts open the pre-chat screen in submission-receipt mode; date breaks fall into the
 * else branch, so tapping them does nothing even though their row is clickable.
 */
private fun navigateFromEntry(entry: ChatFeedEntry, onNavigate: (ChatFeedDestination) -> Unit) {
    when(entry) {
        is ChatFeedEntry.PreChatReceiptModel -> onNavigate(
            ChatFeedDestination.PreChat(ChatFeedDestination.PreChat.PreChatMode.SubmissionReceipt)
        )
        else -> {}
    }
}
