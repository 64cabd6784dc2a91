/*
 * Callback that hands each conversation entry to the view model's readEntry, doing no filtering or
 * checks of its own.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry

internal class ChatFeedRouteReadEntry(
    private val viewModel: ChatFeedViewModel,
) : (ChatFeedEntry.ConversationEntryModel) -> Unit {
    override fun invoke(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModel.readEntry(entry)
    }

}
