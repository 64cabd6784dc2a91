/*
 * Renders quick-reply options as a centered, wrapping row of bordered text buttons that disappears
 * once a reply message exists. QuickRepliesEntry keeps only title options and wraps the row in an
 * animated visibility container. QuickRepliesFlowRow lays out one QuickReplyButton per option and
 * hands the tapped option back through onSelection. The preview feeds ten sample options through
 * QuickRepliesEntry inside SMITheme.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Preview
@Composable
private fun QuickRepliesEntryPreview() {
    // Builds ten title options whose titles run from "Option 1" to "Option 10", since each title
    // uses the index plus one.
    val optionItems = List(10) {
        OptionItem.TypedOptionItem.TitleOptionItem(
            it.toString(),
            null,
            TitleItem.DefaultTitleItem(title = "Option ${it + 1}"),
        )
    }

    SMITheme {
        QuickRepliesEntry(
            optionItems = optionItems,
            message = null,
            onSelection = {},
        )
    }
}

// Shows the quick replies only while no message has been sent in reply.
@Composable
internal fun QuickRepliesEntry(
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit,
) {
    // The row appears with no animation, but when message turns non-null it fades out instead of
    // vanishing at once.
    AnimatedVisibility(
        visible = message == null,
        enter = EnterTransition.None,
        exit = fadeOut(),
    ) {
        // Options of any other kind are dropped here and never render; if none are title options,
        // the row is empty.
        QuickRepliesFlowRow(
            optionItems.filterIsInstance<OptionItem.TypedOptionItem.TitleOptionItem>(),
            onSelection,
        )
    }
}

/**
 * Buttons wrap onto new lines when the width runs out, with medium spacing in both directions and
 * each line centered.
 */
@Composable
internal fun QuickRepliesFlowRow(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem) -> Unit,
) = FlowRow(
    modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = SMIDimens.Padding.medium),
    horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium, Alignment.CenterHorizontally),
    verticalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium, Alignment.CenterVertically),
) {
    optionItems.forEach {
        // The click passes the whole option item to the caller, not just its title text.
        QuickReplyButton(it.titleItem.title) { onSelection.invoke(it) }
    }
}

@Composable
private fun QuickReplyButton(text: String, onClick: () -> Unit) {
    // Arguments follow the container, content, disabled container and disabled content order, so a
    // disabled button keeps the normal background color.
    val colors = ButtonDefaults.textButtonColors(
        MaterialTheme.branding.common.buttonBackground,
        MaterialTheme.branding.common.buttonText,
        MaterialTheme.branding.common.buttonBackground,
        MaterialTheme.branding.common.buttonDisabledText,
    )

    TextButton(
        onClick = onClick,
        shape = RoundedCornerShape(SMIDimens.Radius.large),
        colors = colors,
        border = BorderStroke(SMIDimens.Stroke.thin, MaterialTheme.branding.common.buttonBorder),
        contentPadding = PaddingValues(SMIDimens.Padding.extraLarge),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
