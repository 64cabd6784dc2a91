package com.salesforce.android.smi.ui.internal.screens.chatfeed

/**
 * Message callback that takes text and an attachment list and ignores both.
 */
internal object ChatFeedPreviewMessageNoOp : (String, List<*>) -> Unit {
    override fun invoke(text: String, attachments: List<*>) {
    }
}
