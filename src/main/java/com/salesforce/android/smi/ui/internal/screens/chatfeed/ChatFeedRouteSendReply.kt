/*
 * Callback that passes the chosen option item to the view model's sendReply on every call, adding
 * nothing of its own.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

internal class ChatFeedRouteSendReply(private val viewModel: ChatFeedViewModel) :
    (OptionItem) -> Unit {
    override fun invoke(optionItem: OptionItem) {
        viewModel.sendReply(optionItem)
    }

}
