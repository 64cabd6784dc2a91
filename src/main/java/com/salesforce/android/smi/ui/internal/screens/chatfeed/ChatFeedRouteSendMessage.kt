/*
 * Sends a message's text and its attachments through the view model, passing the stored context
 * along with the attachment URIs.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.net.Uri

internal class ChatFeedRouteSendMessage(
    private val viewModel: ChatFeedViewModel,
    private val context: Context
) : (String, List<Uri>) -> Unit {
    override fun invoke(text: String, attachments: List<Uri>) {
        // Text is sent first, then attachments; both calls run even when the text or the list is
        // empty.
        viewModel.sendMessage(text)
        viewModel.sendAttachments(context, attachments)
    }
}
