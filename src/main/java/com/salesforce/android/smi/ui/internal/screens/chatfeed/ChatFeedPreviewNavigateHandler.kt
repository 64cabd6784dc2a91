package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

/** No-op destination lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewNavigateHandler : (ChatFeedDestination) -> Unit {
    /**
     * Ignores the destination, so previews never navigate anywhere at all.
     */
    override fun invoke(destination: ChatFeedDestination) {}
}
