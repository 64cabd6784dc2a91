package com.salesforce.android.smi.ui.internal.screens.chatfeed

/** No-op lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewRetryHandler : () -> Unit {
    /**
     * Does nothing, so retry taps in previews trigger no work.
     */
    override fun invoke() {}
}
