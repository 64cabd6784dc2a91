/*
 * Renders a chat-feed entry for a form response as a message bubble: the entry's primary text goes
 * in the body and a status icon goes in the leading slot. FormResponseEntry pulls out the text and
 * passes a lambda that calls ResultIcon on the entry, so the icon is chosen only when the bubble
 * composes its leading slot. ResultIcon picks one of FormError, FormSuccess or FormLoading from
 * the entry's message format and status. The error and success icons share FormResponseIcon for
 * size and tint. Two previews show the loading and error states.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormResponseEntry(
    isInbound: Boolean,
    entry: ConversationEntry
) {
    // With no text or no primary text, the function returns before drawing anything, so neither
    // the bubble nor the icon appears.
    val message = entry.text?.primaryText ?: return

    FormResponseEntryContent(
        isInbound = isInbound,
        content = message,
        icon = { entry.ResultIcon() }
    )
}

/**
 * Draws the form response bubble with the given text and a centered status icon.
 */
@Composable
private fun FormResponseEntryContent(
    isInbound: Boolean,
    content: String,
    icon: @Composable () -> Unit
) {
    // The inbound flag is inverted for MessageBubble, so an inbound entry is passed with isLocal
    // false.
    MessageBubble(
        isLocal = !isInbound,
        content = {
            Text(
                text = content,
                color = MaterialTheme.branding.common.cardHeadlineText,
                style = MaterialTheme.typography.bodyMedium
            )
        },
        leading = {
            Box(
                modifier = Modifier.padding(start = SMIDimens.Padding.large),
                contentAlignment = Alignment.Center
            ) {
                // The icon lambda is invoked here, so ResultIcon runs inside this padded, centered
                // Box.
                icon()
            }
        },
    )
}

@Composable
private fun FormError() {
    // Overrides FormResponseIcon's default success tint with the pre-chat error color.
    FormResponseIcon(
        icon = MaterialTheme.icons.error,
        tint = MaterialTheme.branding.preChat.prechatError
    )
}

@Composable
private fun FormSuccess() {
    // Takes the default tint, the branding success color.
    FormResponseIcon(icon = MaterialTheme.icons.check)
}

@Composable
private fun FormLoading() {
    // Sized with the same SMIDimens.Icon.medium as FormResponseIcon, so the leading slot keeps one
    // size across the loading, error and success states.
    CircularProgressIndicator(
        modifier = Modifier.size(SMIDimens.Icon.medium),
        color = MaterialTheme.branding.common.cardHeadlineText,
        trackColor = MaterialTheme.branding.common.iconBackgroundSecondary
    )
}

/**
 * Picks the status icon from the entry's form format: pending inputs show a loader
 * (or an error if sending failed), results show success or error.
 */
@Composable
private fun ConversationEntry.ResultIcon() {
    // An inputs format with status Error shows the error icon, and any other status shows the
    // loader. For a result format, an error result shows the error icon and a records result shows
    // success. Any other result draws nothing and leaves the leading Box empty. Any other format
    // shows the error icon.
    when (val format = messageFormat) {
        is FormResponseFormat.InputsFormResponseFormat -> when (status) {
            ConversationEntryStatus.Error -> FormError()
            else -> FormLoading()
        }
        is FormResponseFormat.ResultFormResponseFormat -> when (format.result) {
            is FormResult.FormErrorResult -> FormError()
            is FormResult.FormRecordsResult -> FormSuccess()
            else -> {}
        }
        else -> FormError()
    }
}

@Composable
private fun FormResponseIcon(
    icon: Painter,
    tint: Color = MaterialTheme.branding.common.success
) {
    // Without a content description, accessibility services get no text for this icon.
    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(SMIDimens.Icon.medium),
        tint = tint.resolveTint(icon)
    )
}

@Preview
@Composable
private fun FormResponseEntryLoadingPreview() {
    SMITheme {
        // The preview passes an icon composable directly and bypasses ResultIcon, so no
        // ConversationEntry is needed.
        FormResponseEntryContent(
            isInbound = true,
            content = "Collecting user inputs",
            icon = { FormLoading() }
        )
    }
}

@Preview
@Composable
private fun FormResponseEntryErrorPreview() {
    SMITheme {
        FormResponseEntryContent(
            isInbound = true,
            content = "Error ocurred while submitting form",
            icon = { FormError() }
        )
    }
}
