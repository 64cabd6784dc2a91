package com.salesforce.android.smi.ui.internal.screens.chatfeed

/**
 * Callback with no parameters whose invoke has no effect.
 */
internal object ChatFeedPreviewNoOpAlt : () -> Unit {
    override fun invoke() {
    }
}
