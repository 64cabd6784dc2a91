package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry

/**
 * Long press callback that receives a conversation entry model and does nothing.
 */
internal object ChatFeedPreviewEntryLongPress : (ChatFeedEntry.ConversationEntryModel) -> Unit {
    override fun invoke(entry: ChatFeedEntry.ConversationEntryModel) {
    }
}
