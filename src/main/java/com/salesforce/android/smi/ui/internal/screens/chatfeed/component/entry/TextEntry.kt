/*
 * Renders one chat text message as Markdown inside a MessageBubble, using the message direction to
 * pick its text color and its dark flag. An optional content description is attached to the bubble
 * as its semantics. The two previews render an inbound and an outbound sample inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.markdown.MarkdownRoot
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Preview of a received message with its tail shown.
 */
@Preview
@Composable
private fun TextBubbleInboundPreview() = SMITheme {
    TextEntry(isOutbound = false, showTail = true, text = "Inbound message")
}

@Preview
@Composable
private fun TextBubbleOutboundPreview() = SMITheme {
    TextEntry(isOutbound = true, showTail = true, text = "Outbound message")
}

@Composable
internal fun TextEntry(
    isOutbound: Boolean,
    showTail: Boolean,
    text: String,
    contentDescription: String? = null
) {
    // Semantics are set only when a description is given; otherwise the bare Modifier adds nothing
    // to the bubble.
    val semanticsModifier =
        if (contentDescription != null) {
            Modifier.semantics {
                this.contentDescription = contentDescription
            }
        } else {
            Modifier
        }

    MessageBubble(
        isLocal = isOutbound,
        modifier = Modifier.then(semanticsModifier)
    ) {
        // For example, an outbound message uses the iconForeground brand color, and an inbound one
        // uses cardHeadlineText.
        val textColor = if (isOutbound)
            MaterialTheme.branding.common.iconForeground
        else
            MaterialTheme.branding.common.cardHeadlineText

        // Everything composed below reads bodyMedium in the chosen color as its LocalTextStyle.
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(color = textColor)
        ) {
            // The current view components receive the raw text along with a lambda that renders it
            // through MarkdownRoot, which is flagged dark for outbound messages.
            LocalViewComponents.current.MarkdownContent(text) {
                MarkdownRoot(
                    content = text,
                    isDark = isOutbound
                )
            }
        }
    }
}
