/*
 * Renders one composed chat-feed entry: a message bubble above and any sub content below, such as
 * quick-reply options. ConversationEntryContainer announces the entry's text to accessibility
 * services and decides whether a tap retries a failed send or opens what the entry points to. It
 * also shows the retry dialog and hands the bubble body to RenderPayloadType, which picks a
 * renderer from the payload and message format. The private ComposedMessageContainer adds
 * semantics, tap and long-press handling and the copy menu, then delegates layout to the internal
 * overload. Previews at the end exercise inbound and outbound bubbles, alone and grouped.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import androidx.compose.runtime.MutableState
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.ChatFeedAlertDialog
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.domain.extensions.displayName
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.InboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.OutboundFooter
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.AttachmentEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.CarouselEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormMessageEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.FormResponseEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ListPickerEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.QuickRepliesEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.RichLinkEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.StreamingTextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.rememberStreamingTextState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.isVisible
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.StreamingTextState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.TextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.UnknownEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun ConversationEntryContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    entryId: String?,
    onRetry: (InternalChatFeedEntry.ComposedEntryModel) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit,
) {
    // The view is captured during composition so the effect below can call
    // announceForAccessibility on it outside composition.
    val view = LocalView.current
    val decoded = entry.text
    // Keyed on the decoded text, so the effect runs on first composition and again whenever the
    // text value changes, for example as streamed text grows. If the text is null, nothing is
    // announced.
    LaunchedEffect(
        key1 = decoded,
    ) {
        decoded?.let {
            view.announceForAccessibility(it.primaryText)
        }
    }

    // Plain remember, so an open retry dialog is not restored after the activity is recreated.
    val presentError = remember { mutableStateOf(false) }

    // True only when the passed entryId equals this entry's own id. This value, not
    // entry.isLastInGroup, is what the payload renderers receive as isLastInGroup. The avatar and
    // footer still use entry.isLastInGroup.
    val isLast = entryId == entry.entryId
    // A retry handler exists only for an outbound entry in Error status whose error is not
    // ExpectationFailedError. For example, an outbound entry that failed with any other error
    // opens the dialog on tap. One that failed with ExpectationFailedError gets a null handler, so
    // its tap falls through to onEntryClick.
    val onEntryRetry =
        (entry.isOutbound && entry.status == ConversationEntryStatus.Error && entry.error !is NetworkError.ExpectationFailedError).let { needsRetry ->
            if (needsRetry) {
                {
                    presentError.value = true
                }
            } else {
                null
            }
        }

    // Confirming passes the entry to onRetry and then hides the dialog. Cancelling only hides it,
    // so the entry stays in Error and a later tap reopens the dialog.
    if (presentError.value) {
        ChatFeedAlertDialog(
            titleRes = R.string.smi_alert_title_failed,
            textRes = R.string.smi_alert_message_failed,
            onDismiss = {
                presentError.value = false
            },
            dismissTextRes = R.string.smi_action_cancel,
            confirmTextRes = R.string.smi_alert_action_retry,
            onConfirm = {
                onRetry(entry)
                presentError.value = false
            },
        )
    }

    // Top and bottom are independent. Quick-reply options in the bottom slot are still composed
    // when the streaming state hides the bubble.
    GroupingEntryContainer(
        entry = entry,
        top = {
            val state = rememberStreamingTextState(
                entry = entry
            )
            if (state.isVisible()) {
                // The bubble wrapper, with its avatar, footer and click handling, is composed only
                // while the streaming state reports it visible.
                ComposedMessageContainer(
                    entry = entry,
                    onRetry = onEntryRetry,
                    onNavigate = onNavigate,
                ) {
                    RenderPayloadType(
                        entry = entry,
                        state = state,
                        isLastInGroup = isLast,
                        onSelection = onSelection,
                    )
                }
            }
        },
        bottom = {
            RenderPayloadTypeSubContent(entry, onSelection)
        },
    )
}

// Message bubble with avatar, footer, click handling and a copy menu
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onRetry: (() -> Unit)? = null,
    onNavigate: (ChatFeedDestination) -> Unit,
    isLastInGroup: Boolean = entry.isLastInGroup,
    isOutbound: Boolean = entry.isOutbound,
    content: @Composable () -> Unit,
) {
    // A dedicated interaction source is paired with indication = null below, so taps and long
    // presses show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    var menuExpanded by remember { mutableStateOf(false) }
    // Read once per composition and handed to the copy menu. If it is null, the menu is not
    // composed at all.
    val currentText = entry.text?.primaryText
    // This description replaces what the bubble's children would announce. Inbound messages have
    // the sender's display name formatted into the received string, while outbound messages use a
    // fixed string.
    val accessibility = if (entry.isOutbound) {
        stringResource(
            id = R.string.smi_local_message_identifier_accessibility,
        )
    } else {
        stringResource(
            id = R.string.smi_message_received_event_accessibility,
            entry.senderDisplayName,
        )
    }
    val uriHandler = LocalUriHandler.current

    // This resolves to the internal overload, which has no entry parameter, and supplies its
    // avatar, footer and gesture-bearing modifier.
    ComposedMessageContainer(
        modifier = modifier
            .semantics { contentDescription = accessibility }
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onLongClick = { menuExpanded = true },
                onClick = {
                    onRetry?.invoke() ?: onEntryClick(entry, onNavigate, uriHandler::openUri)
                },
            ),
        isOutbound = isOutbound,
        avatar = {
            ParticipantAvatar(
                name = entry.senderDisplayName,
                roleType = entry.sender.roleType,
                showAvatar = !isOutbound && isLastInGroup,
            )
        },
        footer = {
            FooterContainer(
                entry = entry,
                isLastInGroup = isLastInGroup,
            )
        },
        content = content
    )

    // The menu is emitted after the bubble, so in the enclosing Column its anchor sits below the
    // bubble. It opens on long press and closes on dismiss or after copying.
    MessageBubbleContextualMenu(
        isOutbound = isOutbound,
        isExpandedNow = menuExpanded,
        text = currentText,
        onDismiss = { menuExpanded = false },
    )
}

// Opens the form, the attachment viewer or the rich link that the entry points to
private fun onEntryClick(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onNavigate: (ChatFeedDestination) -> Unit,
    openUrl: (String) -> Unit,
) {
    // Only message payloads react to a tap. Every other payload type, and every other message
    // format, does nothing.
    when (val payload = entry.payload) {
        is EntryPayload.MessagePayload -> {
            when (val messageFormat = entry.messageFormat) {
                is FormFormat.InputsFormat -> {
                    // A form opens only for an inbound entry that has no reply yet. Once a reply
                    // exists, tapping the form message does nothing.
                    if (!entry.isOutbound && payload.reply == null) {
                        onNavigate(ChatFeedDestination.Form(entryId = entry.entryId))
                    }
                }

                is StaticContentFormat.AttachmentsFormat -> {
                    // Only the first attachment is used. An empty list passes a null attachmentId
                    // to the viewer destination.
                    val asset: FileAsset? = messageFormat.attachments.firstOrNull()
                    onNavigate(ChatFeedDestination.AttachmentViewer(attachmentId = asset?.id))
                }

                is StaticContentFormat.RichLinkFormat -> {
                    // The URL goes to the caller's openUrl, which is LocalUriHandler.openUri when
                    // called from the bubble.
                    messageFormat.linkItem.url.let { openUrl(it) }
                }

                else -> {
                    /* no-op */
                }
            }
        }

        else -> { /* no-op */ }
    }
}

@Composable
private fun RenderPayloadType(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    state: StreamingTextState?,
    isLastInGroup: Boolean,
    onSelection: (OptionItem) -> Unit,
) {
    // The state argument is nullable. Streaming text can only be drawn when a state exists.
    when (val payload = entry.payload) {
        is EntryPayload.StreamingTokenPayload -> {
            // With a null state, a streaming token payload renders nothing inside the bubble.
            if (state != null) {
                StreamingTextEntry(
                    state = state,
                    isLeading = isLastInGroup,
                )
            }
        }

        is EntryPayload.MessagePayload -> {
            when (val messageFormat = entry.messageFormat) {
                is StaticContentFormat.RichLinkFormat -> {
                    // isLocal and isOutbound come from isSenderLocal here, whereas the TextFormat
                    // branch tests entry.isOutbound to choose a streaming or static display.
                    RichLinkEntry(
                        isLocal = entry.isSenderLocal,
                        isLeading = isLastInGroup,
                        title = messageFormat.linkItem.titleItem.title,
                        uri = Uri.parse(messageFormat.linkItem.url),
                        file = messageFormat.image?.url,
                    )
                }

                is StaticContentFormat.TextFormat -> {
                    // An inbound text with a state is drawn through the streaming renderer. An
                    // outbound text, or any text without a state, is drawn as static text from the
                    // format.
                    if (state != null && !entry.isOutbound) {
                        StreamingTextEntry(
                            state = state,
                            isLeading = isLastInGroup,
                        )
                    } else {
                        TextEntry(
                            isOutbound = entry.isSenderLocal,
                            showTail = isLastInGroup,
                            text = messageFormat.text,
                        )
                    }
                }

                // Handle choices formats
                is ChoicesFormat.CarouselFormat -> {
                    // payload.reply is passed along with the options, as it is for the list picker
                    // and quick replies.
                    CarouselEntry(
                        carousel = messageFormat,
                        message = payload.reply,
                        onSelection = onSelection,
                    )
                }

                is ChoicesFormat.DisplayableOptionsFormat -> {
                    // semanticsKey is set to the entry's timestamp.
                    ListPickerEntry(
                        isInbound = !entry.isSenderLocal,
                        title = messageFormat.text,
                        optionItems = messageFormat.optionItems,
                        message = payload.reply,
                        onSelection = onSelection,
                        semanticsKey = entry.timestamp,
                    )
                }

                is ChoicesFormat.QuickRepliesFormat -> {
                    // Only the text is shown here; the options are rendered as sub content.
                    TextEntry(
                        isOutbound = entry.isSenderLocal,
                        showTail = isLastInGroup,
                        text = messageFormat.text,
                    )
                }

                // Selected choice responses
                is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                    // Only the first selected option is shown. A TitleOptionItem contributes its
                    // title, and a SelectionsOptionItem contributes its value. With an empty list
                    // or any other option type, the result is null and no text bubble is drawn.
                    val fromValues = messageFormat.selectedOptions.firstOrNull().let { (it as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title ?: (it as? OptionItem.SelectionsOptionItem)?.value }
                    fromValues?.let {
                        TextEntry(
                            isOutbound = entry.isSenderLocal,
                            showTail = isLastInGroup,
                            text = it,
                        )
                    }
                }

                is FormFormat.InputsFormat -> {
                    // isInbound and isOutbound are both derived from isSenderLocal, so they are
                    // always opposites.
                    FormMessageEntry(
                        isInbound = !entry.isSenderLocal,
                        title = messageFormat.message.title,
                        isOutbound = entry.isSenderLocal
                    )
                }

                is FormResponseFormat.InputsFormResponseFormat,
                is FormResponseFormat.ResultFormResponseFormat,
                -> {
                    // Both form-response formats share one renderer, which reads what it needs
                    // from the whole entry.
                    FormResponseEntry(
                        isInbound = !entry.isSenderLocal,
                        entry = entry,
                    )
                }

                is StaticContentFormat.AttachmentsFormat -> {
                    // Attachments and their optional text are rendered together in one bubble,
                    // with the tail shown on the last entry.
                    AttachmentEntry(
                        isOutbound = entry.isSenderLocal,
                        showTail = isLastInGroup,
                        attachments = messageFormat.attachments,
                        text = messageFormat.text,
                    )
                }

                else -> {
                    // Any message format not matched above falls back to the generic unknown
                    // renderer, flagged inbound when the sender is not local.
                    UnknownEntry(!entry.isSenderLocal)
                }
            }
        }

        is EntryPayload.RoutingResultPayload,
        is EntryPayload.RoutingWorkResultPayload,
        -> { /* Do nothing */ }

        is EntryPayload.UnknownEntryPayload -> {
            // Unknown payloads and any payload type not listed get the same fallback.
            UnknownEntry(!entry.isSenderLocal)
        }

        else -> {
            // This catch-all keeps an unexpected payload type visible as an unknown bubble rather
            // than blank.
            UnknownEntry(!entry.isSenderLocal)
        }
    }
}

@Composable
private fun RenderPayloadTypeSubContent(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    onSelection: (OptionItem) -> Unit,
) {
    // Only quick replies have sub content. Their option buttons render below the bubble while the
    // bubble itself shows just the text.
    when (val payload = entry.payload) {
        is EntryPayload.MessagePayload -> {
            when (val messageFormat = entry.messageFormat) {
                is ChoicesFormat.QuickRepliesFormat -> {
                    // payload.reply is passed with the options, matching the other choices
                    // renderers.
                    QuickRepliesEntry(
                        optionItems = messageFormat.optionItems,
                        message = payload.reply,
                        onSelection = onSelection,
                    )
                }

                else -> { /* Do nothing */ }
            }
        }

        else -> { /* Do nothing */ }
    }
}

/**
 * The menu has a single copy action and is skipped entirely when there is no text to copy.
 */
@Composable
private fun MessageBubbleContextualMenu(
    isOutbound: Boolean,
    isExpandedNow: Boolean,
    text: String?,
    onDismiss: () -> Unit,
) {
    // Copy text is captured here, so the clipboard receives the text as it was at composition
    // time.
    text?.let { copyText ->
        val clipboardManager = LocalClipboardManager.current
        // A full-width row pushes the anchor box to the end for outbound and the start for
        // inbound, so the dropdown opens on the same side as the bubble.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isOutbound) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                DropdownMenu(
                    expanded = isExpandedNow,
                    onDismissRequest = onDismiss,
                    modifier = Modifier.padding(SMIDimens.zero),
                ) {
                    // The text is wrapped as a plain AnnotatedString with no styling, and the menu
                    // is dismissed right after copying.
                    DropdownMenuItem(
                        text = { Text(text = stringResource(id = R.string.smi_copy_action_title)) },
                        onClick = {
                            clipboardManager.setText(AnnotatedString(text = copyText))
                            onDismiss()
                        },
                    )
                }
            }
        }
    }
}

// Lays out the avatar, the bubble content and the footer of a message
@Composable
internal fun ComposedMessageContainer(
    modifier: Modifier = Modifier,
    isOutbound: Boolean,
    avatar: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The column aligns to the start even for outbound bubbles. Any end alignment must come from
    // the content or the modifier passed in.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Bottom alignment keeps the avatar level with the bottom edge of the bubble. Medium
        // spacing separates the avatar from the content.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
        ) {
            // Outbound bubbles never compose the avatar slot, whatever the avatar lambda would
            // draw.
            if (!isOutbound) {
                avatar()
            }
            content()
        }

        // The footer sits under the avatar-and-content row, outside the row's spacing.
        footer()
    }
}

@Composable
private fun FooterContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    isLastInGroup: Boolean,
) {
    // Small top padding is added only for the last entry of a group. The footers also get visible
    // = isLastInGroup, so earlier entries add no gap.
    Box(
        modifier = if (isLastInGroup) Modifier.padding(top = SMIDimens.Padding.small) else Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Outbound footers receive status and error so a failed send can be shown. Inbound footers
        // receive the sender's display name instead.
        if (entry.isOutbound) {
            OutboundFooter(
                status = entry.status,
                timestamp = entry.timestamp,
                error = entry.error,
                visible = isLastInGroup,
            )
        } else {
            InboundFooter(
                name = entry.senderDisplayName,
                timestamp = entry.timestamp,
                visible = isLastInGroup,
            )
        }
    }
}

@Composable
private fun GroupingEntryContainer(
    entry: InternalChatFeedEntry.ComposedEntryModel,
    top: @Composable () -> Unit,
    bottom: @Composable () -> Unit,
) {
    // Medium bottom padding separates groups: only the last entry of a group gets it, so entries
    // within a group stay tight.
    Column(
        modifier = Modifier.padding(bottom = if (entry.isLastInGroup) SMIDimens.Padding.medium else SMIDimens.zero),
    ) {
        // Top is composed before bottom, so quick-reply options always appear under their bubble.
        top()
        bottom()
    }
}

/**
 * Previews call the private bubble wrapper directly. With the default null onRetry, a tap goes
 * through onEntryClick, and onNavigate is a no-op.
 */
@Preview(name = "Outbound - Temp Adapter")
@Composable
private fun ConversationEntryContainerOutboundPreview() {
    SMITheme {
        // Passing isLastInGroup = true shows the footer for a single outbound bubble.
        ComposedMessageContainer(
            modifier = Modifier,
            entry = OutboundEntryMock,
            content = { TextMock(text = remember { mutableStateOf("Message Preview") }) },
            isLastInGroup = true,
            isOutbound = true,
            onNavigate = {},
        )
    }
}

@Preview(name = "Outbound - Grouped - Temp Adapter")
@Composable
private fun ConversationEntryContainerOutboundGroupedPreview() {
    // Three bubbles reuse one mock. Only the last passes isLastInGroup = true, so only it has a
    // visible footer and the extra top padding.
    SMITheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
        ) {
            ComposedMessageContainer(
                modifier = Modifier,
                entry = OutboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - 1") }) },
                isLastInGroup = false,
                isOutbound = true,
                onNavigate = {},
            )
            ComposedMessageContainer(
                modifier = Modifier,
                entry = OutboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - 2") }) },
                isLastInGroup = false,
                isOutbound = true,
                onNavigate = {},
            )
            ComposedMessageContainer(
                modifier = Modifier,
                entry = OutboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - Last") }) },
                isLastInGroup = true,
                isOutbound = true,
                onNavigate = {},
            )
        }
    }
}

@Preview(name = "Inbound - Temp Adapter")
@Composable
private fun ConversationEntryContainerInboundPreview() {
    // For an inbound entry, isOutbound = false plus isLastInGroup = true shows the avatar and the
    // inbound footer.
    SMITheme {
        ComposedMessageContainer(
            modifier = Modifier,
            entry = InboundEntryMock,
            content = { TextMock(text = remember { mutableStateOf("Message Preview") }) },
            isLastInGroup = true,
            isOutbound = false,
            onNavigate = {},
        )
    }
}

@Preview(name = "Inbound - Grouped - Temp Adapter")
@Composable
private fun ConversationEntryContainerInboundGroupedPreview() {
    // Grouped inbound preview: only the last bubble gets the avatar and footer, the first two show
    // neither.
    SMITheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
        ) {
            ComposedMessageContainer(
                modifier = Modifier,
                entry = InboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - 1") }) },
                isLastInGroup = false,
                isOutbound = false,
                onNavigate = {},
            )
            ComposedMessageContainer(
                modifier = Modifier,
                entry = InboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - 2") }) },
                isLastInGroup = false,
                isOutbound = false,
                onNavigate = {},
            )
            ComposedMessageContainer(
                modifier = Modifier,
                entry = InboundGroupEntryMock,
                content = { TextMock(text = remember { mutableStateOf("Message Preview - Last") }) },
                isLastInGroup = true,
                isOutbound = false,
                onNavigate = {},
            )
        }
    }
}

/**
 * Each mock is built once at file load from the preview data factory. The single and grouped mocks
 * are separate instances made with the same arguments.
 */
private val OutboundEntryMock = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.createMessageEntry(isLocal = true))
private val OutboundGroupEntryMock = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.createMessageEntry(isLocal = true))
private val InboundEntryMock = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.createMessageEntry(isLocal = false))
private val InboundGroupEntryMock = InternalChatFeedEntry.ComposedEntryModel(PreviewTestData.createMessageEntry(isLocal = false))

/**
 * The text is read from state, so a preview recomposes if the value changes.
 */
@Composable
private fun TextMock(text: MutableState<String>) = Text(text = text.value)
