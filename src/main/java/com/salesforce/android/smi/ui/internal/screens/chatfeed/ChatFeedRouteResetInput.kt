/*
 * Callback that asks the view model to send a typing event on every call.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

internal class ChatFeedRouteResetInput(private val viewModel: ChatFeedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.sendTypingEvent()
    }

}
