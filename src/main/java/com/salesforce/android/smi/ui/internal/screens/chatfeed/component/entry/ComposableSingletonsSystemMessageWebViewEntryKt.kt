/*
 * Renders SystemMessageWebViewEntry with its first flag false, the text "Hello world" and a parsed
 * URI. Uri.parse does not validate its input, so any string is accepted.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import android.net.Uri
import androidx.compose.runtime.Composable

/**
 * Provides singleton composables for [SystemMessageWebViewEntry] for preview purposes.
 */
internal object ComposableSingletonsSystemMessageWebViewEntryKt {
    val lambda1: @Composable () -> Unit = {
        SystemMessageWebViewEntry(
            false,
            "Hello world",
            Uri.parse("https://acme.example"),
        )
    }
}
