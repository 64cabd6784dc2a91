/*
 * Draws the chat feed's bottom input bar with Jetpack Compose. It shows a start-conversation
 * button while mid-session pre-chat is pending, and a text-and-attachment composer otherwise.
 * ChatFeedInputBar picks the branch from the chat state and wraps it in InputBarContainer, which
 * sets the background and groups the bar for accessibility. ActiveChatInputBar keeps the typed
 * text and the menu-open flag as remembered state. It edits the attachment list it is given in
 * place: RichInputField removes items, BottomSheetMenu adds them, and sending clears them. The
 * placeholder and the previews reuse the same pieces with no-op callbacks.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.component.ActionButton
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.resolveTint
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.Attachment
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/**
 * Entry point for the input bar; it turns the chat state into either the pre-chat button or the
 * composer, and the container background follows the same choice.
 */
@Composable
internal fun ChatFeedInputBar(
    chatState: ChatFeedStateManager.ChatState,
    showAddButton: Boolean,
    onSend: (String, List<Uri>) -> Unit,
    onMidSessionStart: () -> Unit,
    initialMenuOpen: Boolean = false,
    sendTypingEvent: () -> Unit,
    onTextChanged: (String) -> Unit = {},
    attachments: List<Attachment> = emptyList(),
) {
    // With no keys, remember copies attachments into snapshot state only on first composition.
    // Later values of the attachments argument are ignored, while edits made by the composer
    // survive recompositions and trigger them.
    val attachmentList = remember { attachments.toMutableStateList() }
    // Only these two states show the pre-chat button; every other state shows the composer, and
    // the container is enabled exactly when the composer is shown.
    val showPreChat = chatState == ChatFeedStateManager.ChatState.MidSessionPreChatRequired ||
        chatState == ChatFeedStateManager.ChatState.MidSessionPreChatSubmitted
    InputBarContainer(!showPreChat) {
        if (showPreChat) {
            // Passing true for the Submitted state makes PreChatRequiredButton latch its button
            // into the disabled state, so it cannot be tapped twice after submitting.
            PreChatRequiredButton(
                isEnabled = chatState == ChatFeedStateManager.ChatState.MidSessionPreChatSubmitted,
                onClick = onMidSessionStart
            )
        } else {
            ActiveChatInputBar(
                initialMenuOpen = initialMenuOpen,
                showAddButton = showAddButton,
                onSend = onSend,
                sendTypingEvent = sendTypingEvent,
                attachments = attachmentList,
                onTextChanged = onTextChanged
            )
        }
    }
}

/**
 * Disabled input bar.
 *
 * Renders a disabled [ActiveChatInputBar]; [showAddButton] still controls whether the
 * add-attachment button is shown.
 */
@Composable
fun ChatFeedInputBarPlaceholder(showAddButton: Boolean) {
    // Disabled container plus disabled composer; the attachment list is a fresh empty plain list
    // on each recomposition, so nothing attached here is kept.
    InputBarContainer(isEnabled = false) {
        ActiveChatInputBar(
            isEnabled = false,
            initialMenuOpen = false,
            showAddButton = showAddButton,
            onSend = { _, _ -> },
            sendTypingEvent = { },
            attachments = mutableListOf(),
        )
    }
}

@Preview
@Composable
private fun ChatFeedInputBarPlaceholderPreview() = SMITheme {
    ChatFeedInputBarPlaceholder(showAddButton = true)
}

@Preview
@Composable
private fun ChatFeedInputBarPreview() = SMITheme {
    // Enabled container around a disabled composer holding one PDF attachment whose uri is null;
    // such an entry shows in the field but would be dropped by mapNotNull when sending.
    InputBarContainer(isEnabled = true) {
        ActiveChatInputBar(
            isEnabled = false,
            initialMenuOpen = false,
            showAddButton = true,
            onSend = { _, _ -> },
            attachments = mutableListOf(
                Attachment(
                    mimeType = "application/pdf",
                    uri = null
                )
            ),
            sendTypingEvent = { },
        )
    }
}

@Preview
@Composable
private fun ChatFeedInputBarPreviewMid() = SMITheme {
    // Uses the container's default isEnabled of false, so the navigation background is drawn
    // behind the button.
    InputBarContainer {
        PreChatRequiredButton(
            isEnabled = false,
            onClick = { },
        )
    }
}

@Preview
@Composable
private fun ChatFeedInputBarPreviewNoButton() = SMITheme {
    InputBarContainer(isEnabled = true) {
        ActiveChatInputBar(
            isEnabled = false,
            initialMenuOpen = false,
            showAddButton = false,
            onSend = { _, _ -> },
            attachments = mutableListOf(),
            sendTypingEvent = { }
        )
    }
}

/**
 * Shared full-width row with a minimum height that centers its content; isEnabled only picks the
 * background color here and does not disable any children.
 */
@Composable
private fun InputBarContainer(
    isEnabled: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isEnabled) {
                    MaterialTheme.branding.common.inputBackground
                } else {
                    MaterialTheme.branding.common.navigationBackground
                },
            )
            .sizeIn(minHeight = SMIDimens.Size.extraLarge)
            // Groups the bar and places it last in accessibility traversal order.
            .semantics(mergeDescendants = true) {
                isTraversalGroup = true
                // Long.MAX_VALUE as a Float is about 9.22e18, far above the default index of 0, so
                // the group sorts after its siblings.
                traversalIndex = Long.MAX_VALUE.toFloat()
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
private fun PreChatRequiredButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    // Sticky flag: once isEnabled has been true, isSubmitted stays true for as long as this call
    // stays in composition. Example: Required gives an enabled button, Submitted disables it, and
    // a return to Required leaves it disabled.
    var isSubmitted by remember { mutableStateOf(false) }
    isSubmitted = isSubmitted || isEnabled
    Row(
        modifier = Modifier.padding(SMIDimens.Padding.extraLarge),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
    ) {
        val buttonText = stringResource(R.string.smi_chat_start_conversation)
        ActionButton(
            text = buttonText,
            colors = ButtonColors(
                containerColor = MaterialTheme.branding.common.ctaButtons,
                contentColor = MaterialTheme.branding.common.iconForeground,
                disabledContainerColor = ButtonDefaults.buttonColors().disabledContainerColor,
                disabledContentColor = ButtonDefaults.buttonColors().disabledContentColor,
            ),
            textStyle = MaterialTheme.typography.titleMedium,
            enabled = !isSubmitted,
            onClick = onClick
        )
    }
}

@Composable
private fun ActiveChatInputBar(
    isEnabled: Boolean = true,
    initialMenuOpen: Boolean,
    showAddButton: Boolean,
    onSend: (String, List<Uri>) -> Unit,
    sendTypingEvent: () -> Unit,
    attachments: MutableList<Attachment>,
    onTextChanged: (String) -> Unit = {},
) {
    // Both values are read only on first composition; later changes to initialMenuOpen do not
    // reopen the menu.
    var menuOpen by remember { mutableStateOf(initialMenuOpen) }
    var inputText by remember { mutableStateOf(String.EMPTY_STRING) }

    Row(
        modifier = Modifier
            .padding(vertical = SMIDimens.Padding.medium),
        horizontalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Bottom,
    ) {
        // The attachment control is usable only when it is shown and the bar is enabled.
        val addEnabled = showAddButton && isEnabled
        // The IconButton is composed even when showAddButton is false. It then has no icon and is
        // disabled, but it still takes its slot at the start of the row.
        IconButton(
            modifier = Modifier
                .padding(vertical = SMIDimens.Padding.small),
            onClick = { menuOpen = true },
            enabled = addEnabled,
        ) {
            if (showAddButton) {
                Icon(
                    painter = MaterialTheme.icons.add,
                    contentDescription = stringResource(R.string.smi_chat_add_button),
                    modifier = Modifier
                        .size(SMIDimens.Icon.medium)
                        .background(
                            color = if (isEnabled) {
                                MaterialTheme.branding.common.ctaButtons
                            } else {
                                MaterialTheme.branding.common.iconDisabled
                            },
                            shape = CircleShape,
                        )
                        .padding(SMIDimens.Padding.small),
                    tint = MaterialTheme.branding.common.iconForeground.resolveTint(MaterialTheme.icons.add),
                )
            }
        }

        // The weight gives the field all the row width left by the two buttons. Every text change,
        // deletions included, calls sendTypingEvent. removeAt throws IndexOutOfBoundsException if
        // the index is outside the list.
        RichInputField(
            modifier = Modifier.weight(1f),
            enabled = isEnabled,
            text = inputText,
            attachments = attachments,
            onValueChange = {
                inputText = it
                sendTypingEvent()
            },
            onIndexRemoved = { attachments.removeAt(it) }
        )

        // Sending needs an enabled bar and either some text or at least one attachment. Example:
        // empty text with one attachment is enabled; a single space also counts as text.
        val sendEnabled = isEnabled && (inputText.isNotEmpty() || attachments.isNotEmpty())
        IconButton(
            modifier = Modifier.padding(vertical = SMIDimens.Padding.small),
            onClick = {
                onSend(inputText, attachments.mapNotNull { it.uri })
                inputText = String.EMPTY_STRING
                attachments.clear()
            },
            enabled = sendEnabled,
        ) {
            Icon(
                painter = MaterialTheme.icons.send,
                contentDescription = stringResource(R.string.smi_feed_input_button),
                modifier = Modifier.size(SMIDimens.Icon.medium),
                tint = (
                    if (sendEnabled) {
                        MaterialTheme.branding.common.ctaButtons
                    } else {
                        MaterialTheme.branding.common.iconDisabled
                    }
                ).resolveTint(MaterialTheme.icons.send),
            )
        }

        // The menu gets the current attachment count, and the URIs it picks are appended to the
        // same list that RichInputField shows and the send button reads. onTextChanged is passed
        // in as showSnackBar.
        BottomSheetMenu(
            isShown = menuOpen,
            availableItems = attachments.size,
            onDismiss = { menuOpen = false },
            onAttachmentsUpdated = { uris ->
                attachments.addAll(uris)
            },
            showSnackBar = onTextChanged
        )
    }
}
