/*
 * Derives display and accessibility strings for progress indicator entries from their converted
 * participant entries, links message payloads to the messages that answer them, and converts feed
 * entries to internal models. The Composable getters choose a string resource by entry type,
 * participant count and role, so they can only be read during composition.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry

/**
 * With isNonEmpty true, a ProgressIndicator entry announces its message text with the sender name,
 * or yields an empty string when there is no text. Other entry types announce the joined
 * participant names as starting. With isNonEmpty false, the names are announced as stopping.
 */
internal val ChatFeedEntry.ProgressIndicatorModel.accessibilityText: String
    @Composable
    get() = when (isNonEmpty) {
        true -> when (entryType) {
            ConversationEntryType.ProgressIndicator -> (payload as? EntryPayload.ProgressIndicatorPayload)?.progressIndicator?.progressMessage?.text
                ?.let {
                    stringResource(R.string.smi_progress_indicator_message_accessibility, senderDisplayName, it)
                } ?: String.EMPTY_STRING

            else -> stringResource(R.string.smi_typing_indicator_start_accessibility, convertedEntries.joinDisplayNames())
        }
        false -> stringResource(R.string.smi_typing_indicator_stop_accessibility, convertedEntries.joinDisplayNames())
    }

/** Hands each message in [entries] the message that answers it: the one whose inReplyToMessageId is its id. */
internal fun markReplies(entries: List<ChatFeedEntry?>) {
    val messages = entries.mapNotNull { (it as? ChatFeedEntry.ConversationEntryModel)?.payload as? EntryPayload.MessagePayload }
    // The map is keyed by the id being answered; when several messages answer the same id, toMap
    // keeps the last one in list order.
    val replies = messages.mapNotNull { reply -> reply.abstractMessage.inReplyToMessageId?.let { it to reply.abstractMessage } }.toMap()
    // A message with no answer is assigned null, which clears any reply set earlier.
    messages.forEach { it.reply = replies[it.abstractMessage.id] }
}

/**
 * Tries the entry itself, then its asChatFeedEntry conversion, and otherwise wraps it as
 * IgnoredEntryModel, so a result is always returned.
 */
internal fun ChatFeedEntry.ConversationEntryModel.asInternalModel(): InternalChatFeedEntry {
    return this as? InternalChatFeedEntry
        ?: asChatFeedEntry() as? InternalChatFeedEntry
        ?: InternalChatFeedEntry.IgnoredEntryModel(this)
}

internal fun ChatFeedEntry.ProgressIndicatorModel.containsAgent(): Boolean {
    return convertedEntries.any {
        // If any participant is an agent.
        it.roleType == ParticipantRoleType.Agent
    }
}

internal val ChatFeedEntry.ProgressIndicatorModel.progressIndicatorText: String
    @Composable
    get() = when (convertedEntries.size) {
        1 -> when (entryType) {
            ConversationEntryType.ProgressIndicator -> (payload as? EntryPayload.ProgressIndicatorPayload)?.progressIndicator?.progressMessage?.text
                ?: stringResource(R.string.smi_progress_indicator_bot, senderDisplayName)
            else -> when (convertedEntries.first().roleType) {
                ParticipantRoleType.Chatbot -> stringResource(R.string.smi_progress_indicator_bot, senderDisplayName)
                else -> stringResource(R.string.smi_progress_indicator_single_participant, senderDisplayName)
            }
        }
        2 -> stringResource(R.string.smi_progress_indicator_two_participants, convertedEntries[0].displayName, convertedEntries[1].displayName)
        else -> stringResource(R.string.smi_progress_indicator_multiple_participants)
    }

/**
 * Rebuilds the indicator from this entry with an empty entries list.
 */
internal fun ChatFeedEntry.ProgressIndicatorModel.toInactive(): ChatFeedEntry.ProgressIndicatorModel {
    return ChatFeedEntry.ProgressIndicatorModel(
        conversationEntry = this,
        entries = emptyList()
    )
}
