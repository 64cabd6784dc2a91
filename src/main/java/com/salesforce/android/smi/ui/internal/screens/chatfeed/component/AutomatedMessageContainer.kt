/*
 * Renders one automated chat-feed entry as a full-width clickable row, choosing its inner content
 * by payload type. AutomatedEntryContainer announces the entry's primary text for accessibility
 * whenever that text changes. It then passes RenderEntryType a wrapper lambda that places each
 * piece of content in a Row; tapping the Row opens a web-view URI through the platform URI
 * handler. RenderEntryType calls that wrapper once per visible item: once per named participant
 * for participant changes, at most once for the other handled payloads, and never for unhandled
 * ones. The previews push sample participant-change entries through the same container.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import android.net.Uri
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.LocalView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.common.domain.extensions.text
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ParticipantChangedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageRoutingResultEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageTextEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.SystemMessageWebViewEntry
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 *  Container for an automated entry.
 *
 * @param entry - automated entry domain data
 * @param entryId - optional entryId. When it matches the entry's own id, the web view entry is opened.
 */
@Composable
internal fun AutomatedEntryContainer(
    entry: InternalChatFeedEntry.AutomatedEntryModel,
    entryId: String?,
) {
    // The view is captured during composition so the effect below can call
    // announceForAccessibility on it later.
    val view = LocalView.current

    val text = entry.text
    // Keyed on text, so the announcement repeats only when the text value changes, not on every
    // recomposition; a null text announces nothing.
    LaunchedEffect(text) {
        text?.let {
            view.announceForAccessibility(it.primaryText)
        }
    }

    // shouldOpen is true only when the caller's entryId equals this entry's id; for example "a"
    // against "a" enables interaction on a web-view entry, and any other value leaves it disabled.
    RenderEntryType(entry, shouldOpen = entryId == entry.entryId) { entryContent ->
        val uriHandler = LocalUriHandler.current
        // Each call of the wrapper builds its own Row, so a participant-change payload with three
        // named entries yields three separate clickable rows.
        Row(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Every row is clickable, but only message payloads in web-view format with a
                    // formatted URI lead to a call of openUri.
                    entry.openAutomatedEntryUri(
                        openUri = uriHandler::openUri
                    )
                }
                .fillMaxWidth()
                .padding(vertical = SMIDimens.Padding.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(SMIDimens.Padding.medium),
        ) {
            entryContent()
        }
    }
}


@Preview
@Composable
private fun AutomatedEntryContainerParticipantChangedMultiPreview() {
    val participant = PreviewTestData.participants.first()
    // Of the four sample participants, the Router has a blank name and is filtered out, and index
    // 1 is marked Remove, so three rows render.
    val models = listOf(
            participant.copy(isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "agent name"),
            participant.copy(isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "agent2 name"),
            participant.copy(isLocal = false, roleType = ParticipantRoleType.Router, displayName = ""),
            participant.copy(isLocal = false, roleType = ParticipantRoleType.Unknown, displayName = "foo name"),
        ).mapIndexed { index, participant ->
            ParticipantChangedEntry(
                participant = participant,
                operation = if(index == 1) ParticipantChangedOperation.Remove else ParticipantChangedOperation.Add,
                displayName = participant.displayName,
            )
        }

    // Wrapping the list in ParticipantChangedPayload routes the container into the
    // participant-change branch.
    val entry = PreviewTestData.createEntry(
        isLocal = true,
        payload = EntryPayload.ParticipantChangedPayload(id = "id", entries = models)
    )

    SMITheme {
        AutomatedEntryContainer(InternalChatFeedEntry.AutomatedEntryModel(entry), null)
    }
}

@Preview
@Composable
private fun AutomatedEntryContainerParticipantChangedPreview() {
    // first with a predicate throws NoSuchElementException if the test data holds no Agent
    // participant.
    val participant = PreviewTestData.participants.first {
        it.roleType == ParticipantRoleType.Agent
    }

    val models = listOf(
        ParticipantChangedEntry(
            participant = participant,
            operation = ParticipantChangedOperation.Add,
            displayName = "agent name",
        )
    )

    val entry = PreviewTestData.createEntry(
        isLocal = true,
        payload = EntryPayload.ParticipantChangedPayload(id = "id", entries = models)
    )

    SMITheme {
        AutomatedEntryContainer(InternalChatFeedEntry.AutomatedEntryModel(entry), null)
    }
}

@Preview
@Composable
private fun AutomatedEntryContainerPreview() {
    SMITheme {
    }
}

/**
 * Picks the content for a payload and hands it to the content wrapper; the default wrapper just
 * invokes the content, while the container supplies one that adds a clickable Row around it.
 */
@Composable
private fun RenderEntryType(
    model: InternalChatFeedEntry.AutomatedEntryModel,
    shouldOpen: Boolean,
    content: @Composable (@Composable () -> Unit) -> Unit = { it() }
) {
    // Binding payload in the when lets each branch use the smart-cast subtype, for example
    // failureType on a routing result.
    when (val payload = model.payload) {
        is EntryPayload.UnknownEntryPayload -> content { }
        is EntryPayload.RoutingResultPayload -> model.text?.let {
            content {
                SystemMessageRoutingResultEntry(
                    text = it,
                    failureType = payload.failureType
                )
            }
        }
        is EntryPayload.ParticipantChangedPayload -> {
            // Blank names are dropped, so both "" and "  " entries are skipped.
            val participantEntries =
                payload.entries.filter {
                    !it.displayName.isBlank()
                }
            // The Column is emitted only when at least one named entry remains; otherwise the
            // payload renders nothing.
            if (participantEntries.isNotEmpty()) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    participantEntries.forEach { entry ->
                        content {
                            ParticipantChangedEntry(
                                color = model.timestamp,
                                name = entry.displayName,
                                roleType = entry.participant.roleType,
                                operation = entry.operation
                            )
                        }
                    }
                }
            }
        }
        is EntryPayload.MessagePayload -> {
            // Formats other than text and web view render nothing.
            when (val format = model.messageFormat) {
                is StaticContentFormat.TextFormat -> {
                    content {
                        SystemMessageTextEntry(format.text)
                    }
                }
                is StaticContentFormat.WebViewFormat -> {
                    content {
                        // A null formattedUri produces a null url rather than parsing an empty
                        // string.
                        SystemMessageWebViewEntry(
                            interactionEnabled = shouldOpen,
                            title = format.title.title,
                            url = format.formattedUri?.let { Uri.parse(it) }
                        )
                    }
                }
                else -> Unit
            }
        }
        else -> Unit
    }
}

/**
 * Decides whether a tapped entry has a URI to open and passes it as a string to the supplied
 * callback.
 */
private fun InternalChatFeedEntry.AutomatedEntryModel.openAutomatedEntryUri(
    openUri: (String) -> Unit,
) {
    when (payload) {
        is EntryPayload.MessagePayload -> {
            (messageFormat as? StaticContentFormat.WebViewFormat)?.formattedUri?.toString()?.let {
                openUri(it)
            }
        }
        else -> Unit
    }
}
