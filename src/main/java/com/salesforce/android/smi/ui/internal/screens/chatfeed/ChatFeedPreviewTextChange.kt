package com.salesforce.android.smi.ui.internal.screens.chatfeed

/**
 * Text change callback that discards whatever text it is given.
 */
internal object ChatFeedPreviewTextChange : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
