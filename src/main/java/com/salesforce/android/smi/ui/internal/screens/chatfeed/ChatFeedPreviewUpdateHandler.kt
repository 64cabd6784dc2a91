package com.salesforce.android.smi.ui.internal.screens.chatfeed

/** No-op lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewUpdateHandler : (String, List<Any>) -> Unit {
    /**
     * Ignores the text and items so a preview update never changes state.
     */
    override fun invoke(text: String, items: List<Any>) {}
}
