/*
 * Renders UnknownEntry once with isInbound true and once with isInbound false, so both directions
 * of the entry can be compared.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable

/**
 * Provides singleton composables for [unknownEntry] for preview purposes.
 */
internal object ComposableSingletonsUnknownEntryKt {

    val lambda1: @Composable () -> Unit = {
        UnknownEntry(
            isInbound = true
        )
    }

    val lambda2: @Composable () -> Unit = {
        UnknownEntry(
            isInbound = false
        )
    }
}
