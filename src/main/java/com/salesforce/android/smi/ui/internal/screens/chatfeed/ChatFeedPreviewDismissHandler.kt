package com.salesforce.android.smi.ui.internal.screens.chatfeed

/** No-op lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewDismissHandler : () -> Unit {
    /**
     * Does nothing, so dismissing inside a preview keeps it shown.
     */
    override fun invoke() {}
}
