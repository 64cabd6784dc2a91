/*
 * Renders a list-picker chat entry: a titled card inside a message bubble, with one full-width
 * button for each title option. ListPickerEntry narrows its general inputs to title option items
 * and a choices-response message, then hands them to ListPickerColumn, which draws the header and
 * the buttons. A non-null message marks the picker as answered, so every button is disabled and
 * the first selected option id picks which button gets the focus colors. Choices go out through
 * onSelection, and no state is kept here.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Option items of any other type are dropped without notice. A message of any other type casts to
 * null, which leaves the buttons enabled. The bubble is drawn as local when the entry is not
 * inbound.
 */
@Composable
internal fun ListPickerEntry(
    isInbound: Boolean,
    title: String,
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit,
    semanticsKey: Long = 0
) {
    MessageBubble(
        contentPadding = PaddingValues(all = SMIDimens.zero),
        isLocal = !isInbound,
    ) {
        // semanticsKey is passed by position because it comes last, after the named arguments.
        ListPickerColumn(
            title = title,
            optionItems = optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>(),
            message = message as? Message.ChoicesResponseMessage,
            onSelection = onSelection,
            semanticsKey
        )
    }
}

@Composable
private fun ListPickerColumn(
    title: String,
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    message: Message.ChoicesResponseMessage?,
    onSelection: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
    semanticsKey: Long = 0
) {
    // This is null when there is no message, when the content is not a selections format, or when
    // the selection list is empty. Only the first selection counts: selections with ids "1" and
    // "2" give "1".
    val selectedOptionId = (message?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)?.selectedOptions?.firstOrNull()?.optionId

    Column(
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // minimumInteractiveComponentSize keeps the header at least the Material touch-target
        // size, even for a short title.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.branding.common.cardBackground)
                .minimumInteractiveComponentSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(SMIDimens.Padding.large),
                color = MaterialTheme.branding.common.cardHeadlineText,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Marking the options as one traversal group, indexed by semanticsKey, lets screen readers
        // read them together and order them against other entries by that key.
        Column(
            modifier = Modifier
                .semantics {
                    isTraversalGroup = true
                    traversalIndex = semanticsKey.toFloat()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A divider is drawn above every button, so the first option is also separated from
            // the header.
            optionItems.forEachIndexed { _, option ->
                val isUserSelected = selectedOptionId == option.optionId
                // Once answered the buttons are disabled, so the disabled colors mark the chosen option
                val disabledContainerColor = if (isUserSelected) {
                    MaterialTheme.branding.common.buttonFocusBackground
                } else {
                    MaterialTheme.branding.common.buttonBackground
                }
                // The enabled colors are the same for every option. Only the disabled colors
                // differ, and those show once the picker is answered.
                val buttonColors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.branding.common.buttonBackground,
                    contentColor = MaterialTheme.branding.common.buttonText,
                    disabledContainerColor = disabledContainerColor,
                    disabledContentColor = if (isUserSelected) {
                        MaterialTheme.branding.common.buttonFocusText
                    } else {
                        MaterialTheme.branding.common.buttonDisabledText
                    }
                )

                Divider(
                    thickness = SMIDimens.Stroke.thin,
                    color = MaterialTheme.branding.common.cardBorder
                )

                // The background modifier paints the chosen disabled container color behind the
                // square button. Buttons are enabled only while the narrowed message is null.
                TextButton(
                    modifier = Modifier
                        .background(disabledContainerColor)
                        .fillMaxWidth()
                        .semantics { traversalIndex = semanticsKey.toFloat() },
                    colors = buttonColors,
                    shape = RoundedCornerShape(SMIDimens.zero),
                    enabled = message == null,
                    contentPadding = PaddingValues(all = SMIDimens.zero),
                    onClick = { onSelection(option) }
                ) {
                    Text(
                        text = option.titleItem.title,
                        modifier = Modifier
                            .minimumInteractiveComponentSize()
                            .padding(SMIDimens.Padding.large),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ListPickerEntryPreview() {
    // Builds three options with ids "0" to "2" and titles "Option1" to "Option3".
    val optionItems = List(3) { index ->
        OptionItem.TypedOptionItem.TitleOptionItem(
            optionId = index.toString(),
            titleItem = TitleItem.DefaultTitleItem("Option${index + 1}")
        )
    }
    SMITheme {
        // isInbound is false, so the preview shows a local bubble. With no message, all three
        // buttons are enabled and none is highlighted.
        ListPickerEntry(
            false,
            title = "This is my title message",
            optionItems = optionItems,
            message = null,
            onSelection = {}
        )
    }
}
