/*
 * Callback that calls the view model's retryEntry with the given entry and false as the second
 * argument.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.ChatFeedEntry

internal class ChatFeedRouteOpenEntry(private val viewModel: ChatFeedViewModel) : (ChatFeedEntry.ConversationEntryModel) -> Unit {
    override fun invoke(entry: ChatFeedEntry.ConversationEntryModel) {
        viewModel.retryEntry(entry, false)
    }

}
