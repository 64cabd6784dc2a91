package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry

/** No-op entry lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewEntryLongClickHandler : (ChatFeedEntry.ConversationEntryModel) -> Unit {
    /**
     * Ignores the long-pressed entry, so preview gestures have no effect.
     */
    override fun invoke(entry: ChatFeedEntry.ConversationEntryModel) {}
}
