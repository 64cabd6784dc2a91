package com.salesforce.android.smi.ui.internal

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * [ChatFeedEntry] models for internal use.
 *
 */
sealed class InternalChatFeedEntry
/**
 * Sealed, so these three are the only internal entry kinds and a `when` over them can be
 * exhaustive.
 */
constructor(
    entry: ConversationEntry,
) : ChatFeedEntry.ConversationEntryModel(entry) {
    class AutomatedEntryModel(
        entry: ConversationEntry,
    ) : InternalChatFeedEntry(entry)

    class ComposedEntryModel(
        entry: ConversationEntry,
    ) : InternalChatFeedEntry(entry) {
        /** Whether this entry's content type differs from the entry before it in the feed. */
        var isContentTypeChanged: Boolean = false
            private set

        fun markContentTypeChanged(changed: Boolean) {
            isContentTypeChanged = changed
        }

        /** Whether this entry ends its run (avatar, footer, gap below): ChatFeedSeparators.markBreaks sets it. */
        var isLastInGroup: Boolean = true

        /** Sent from this device: the feed's name for isSenderLocal. */
        val isOutbound: Boolean get() = isSenderLocal
    }

    class IgnoredEntryModel(
        entry: ConversationEntry,
    ) : InternalChatFeedEntry(entry)
}
