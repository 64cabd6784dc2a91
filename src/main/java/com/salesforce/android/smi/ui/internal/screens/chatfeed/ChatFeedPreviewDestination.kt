package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

/**
 * Destination callback that accepts any chat feed destination and does nothing with it.
 */
internal object ChatFeedPreviewDestination : (ChatFeedDestination) -> Unit {
    override fun invoke(destination: ChatFeedDestination) {
    }
}
