package com.salesforce.android.smi.ui.internal.screens.chatfeed

/**
 * Callback that calls the view model's onMidSessionStart each time it runs.
 */
internal class ChatFeedRouteMidSessionStart(
    private val viewModel: ChatFeedViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onMidSessionStart()
    }

}
