package com.salesforce.android.smi.ui.internal.screens.chatfeed

/** No-op text lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewTextHandler : (String) -> Unit {
    /**
     * Ignores the entered text, so preview typing is never sent.
     */
    override fun invoke(text: String) {}
}
