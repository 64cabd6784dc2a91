package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context

internal class ChatFeedRouteSendMessage(
    private val viewModel: ChatFeedViewModel,
    private val context: Context
) : (String, List<*>) -> Unit {
    override fun invoke(text: String, attachments: List<*>) {
        // Text goes out before attachments, and both calls run even when either is empty.
        viewModel.sendMessage(text)
        viewModel.sendAttachments(context, attachments)
    }
}
