/*
 * Renders a chat-feed progress entry, such as a typing indicator, as a horizontal lazy row.
 * ProgressIndicatorEntry sets the accessibility semantics and checks the model, then fills the row
 * in one of two ways. It can draw a text row through ProgressIndicator, or avatars through
 * ellipsesTypingIndicator. The row has content only when the model is a non-empty typing
 * indicator; otherwise it stays empty with thin padding.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.ParticipantAvatar
import com.salesforce.android.smi.ui.internal.common.component.ParticipantMoreAvatar
import com.salesforce.android.smi.ui.internal.common.domain.extensions.containsAgent
import com.salesforce.android.smi.ui.internal.common.domain.extensions.EMPTY_STRING
import com.salesforce.android.smi.ui.internal.common.domain.extensions.accessibilityText
import com.salesforce.android.smi.ui.internal.common.domain.extensions.progressIndicatorText
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.AnimatedProgressIndicator
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.colors.branding.ChatFeedBranding

import kotlin.collections.getOrNull
import kotlin.ranges.coerceIn

/**
 * Places the animated indicator before the model's progress text, spaced by medium padding, with
 * the text colored from the chat-feed branding.
 */
@Composable
private fun ProgressIndicator(
    model: ChatFeedEntry.ProgressIndicatorModel,
    branding: ChatFeedBranding
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("PROGRESS_INDICATOR"),
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AnimatedProgressIndicator()
        Text(model.progressIndicatorText, color = branding.progressIndicatorTextColor, style = TextStyle.Default)
    }
}

/**
 * A null model, or one that is not a non-empty typing indicator, yields an empty row. preferRow
 * set to true always selects the text layout, even when agents are typing.
 */
@Composable
fun ProgressIndicatorEntry(
    model: ChatFeedEntry.ProgressIndicatorModel? = null,
    preferRow: Boolean = true,
) {
    val branding = MaterialTheme.branding.chatFeed
    // With a null model the text is EMPTY_STRING, so both the content and state descriptions are
    // set to it.
    val text = model?.let { progressIndicator -> progressIndicator.accessibilityText } ?: String.EMPTY_STRING

    // clearAndSetSemantics replaces the children's semantics, so screen readers announce the row
    // once with this text. The polite live region announces changes without interrupting current
    // speech.
    val accessibleModifier = Modifier
        .clearAndSetSemantics {
            @Suppress("DEPRECATION")
            liveRegion = LiveRegionMode.Polite
            @Suppress("DEPRECATION")
            contentDescription = text
            @Suppress("DEPRECATION")
            stateDescription = text
            // Force the progress indicator (e.g. typing indicator) to be last under a11y focus.
            traversalIndex = Float.MAX_VALUE
        }
        .fillMaxWidth()
        .padding(
            vertical = if (model?.isTypingIndicator == true && model.isNonEmpty)
                SMIDimens.Padding.small
            else
                SMIDimens.Stroke.thin
        )

    LazyRow(
        modifier = accessibleModifier,
        horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.small),
        verticalAlignment = Alignment.Bottom
    ) {
        // Nothing is emitted unless the model is a typing indicator and isNonEmpty holds.
        if (model?.isTypingIndicator == true && model.isNonEmpty) {
            // Avatars are used only when preferRow is false and the model contains an agent; every
            // other case falls back to the text row.
            if (!preferRow && model.containsAgent())
                ellipsesTypingIndicator(model)
            else
                item { ProgressIndicator(model, branding) }
        }
    }
}

@Preview
@Composable
private fun ProgressIndicatorPreview() {
    // Builds one typing entry for each preview participant except end users.
    val participants = PreviewTestData.participants.filter { it.roleType != ParticipantRoleType.EndUser }
    val entries = participants.map { PreviewTestData.createTypingIndicatorEntry(it) }

    SMITheme {
        ProgressIndicatorEntry(
            model = ChatFeedEntry.ProgressIndicatorModel(
                conversationEntry = PreviewTestData.staticContentEntry,
                entries = entries
            )
        )
    }
}

/**
 * Emits up to three avatars, then a "more" marker if entries exceed three, then the animated
 * indicator. For example, five entries give three avatars, the marker and the indicator, five
 * items in all. Two entries give two avatars and the indicator.
 */
private fun LazyListScope.ellipsesTypingIndicator(model: ChatFeedEntry.ProgressIndicatorModel) {

    val participantsToShow = 3

    items(
        count = model.convertedEntries.size.coerceIn(0, participantsToShow),
    ) { index ->
        val avatar = model.convertedEntries.getOrNull(index)
        if (avatar != null) {
            ParticipantAvatar(
                name = avatar.displayName,
                roleType = avatar.roleType,
            )
        }
    }

    val hasMoreAvatars = model.convertedEntries.size > participantsToShow
    if (hasMoreAvatars) {
        item {
            ParticipantMoreAvatar()
        }
    }

    item {
        AnimatedProgressIndicator()
    }
}
