/*
 * Renders FormMessageEntry with isInbound false and isOutbound true, and a three-line title built
 * from embedded newlines.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable

/**
 * Provides singleton composables for [FormMessageEntry] for preview purposes.
 */
internal object ComposableSingletonsFormMessageEntryKt {

    val lambda1: @Composable () -> Unit = {
        FormMessageEntry(
            isInbound = false,
            title = "Inbound Form Message \nInbound Form Message \nInbound Form Message",
            isOutbound = true
        )
    }
}
