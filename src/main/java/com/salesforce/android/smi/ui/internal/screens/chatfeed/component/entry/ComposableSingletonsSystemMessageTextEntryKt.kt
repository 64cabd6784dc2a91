/*
 * Renders SystemMessageTextEntry with the shared lorem text from PreviewTestData as its text and
 * the fixed title "Secondary Text".
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData

/**
 * Provides singleton composables for [SystemMessageTextEntry] for preview purposes.
 */
internal object ComposableSingletonsSystemMessageTextEntryKt {

    val lambda1: @Composable () -> Unit = {
        SystemMessageTextEntry(
            text = PreviewTestData.loremText,
            title = "Secondary Text"
        )
    }
}
