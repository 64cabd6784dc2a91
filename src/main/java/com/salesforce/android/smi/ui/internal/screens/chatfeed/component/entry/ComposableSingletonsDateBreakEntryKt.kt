/*
 * Wraps a Text lambda as the textContent of a DateBreakEntry lambda.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.util.Date

/**
 * Provides singleton composables for [DateBreakEntry] for preview purposes.
 */
internal object ComposableSingletonsDateBreakEntryKt {

    val lambda1: @Composable () -> Unit = {
        Text("Hello world")
    }

    /**
     * Date().time gives the current epoch milliseconds, so the date shown follows whenever the
     * lambda runs.
     */
    val lambda2: @Composable () -> Unit = {
        DateBreakEntry(
            Date().time,
            textContent = lambda1
        )
    }
}
