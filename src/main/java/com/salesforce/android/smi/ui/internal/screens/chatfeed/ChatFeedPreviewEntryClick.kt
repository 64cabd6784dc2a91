package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * Entry click callback that receives a conversation entry model and does nothing.
 */
internal object ChatFeedPreviewEntryClick : (ChatFeedEntry.ConversationEntryModel) -> Unit {
    override fun invoke(entry: ChatFeedEntry.ConversationEntryModel) {
    }
}
