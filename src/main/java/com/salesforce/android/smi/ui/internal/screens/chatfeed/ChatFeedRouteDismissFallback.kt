package com.salesforce.android.smi.ui.internal.screens.chatfeed

/**
 * Callback that clears the fallback message held by the given view model.
 */
internal class ChatFeedRouteDismissFallback(
    private val viewModel: ChatFeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearFallbackMessage()
    }

}
