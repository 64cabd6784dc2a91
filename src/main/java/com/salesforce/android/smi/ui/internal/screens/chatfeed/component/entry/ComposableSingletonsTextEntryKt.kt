/*
 * Two lambdas render TextEntry, the first with its first flag true and the second with it false;
 * the second flag is false in both. Each call's text labels it as outbound or inbound.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable

/**
 * Provides singleton composables for [textEntry] for preview purposes.
 */
internal object ComposableSingletonsTextEntryKt {

    val lambda1: @Composable () -> Unit = {
        TextEntry(
            true,
            false,
            "Outbound Message",
        )
    }

    val lambda2: @Composable () -> Unit = {
        TextEntry(
            false,
            false,
            "Inbound Message",
        )
    }
}
