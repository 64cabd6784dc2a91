/*
 * Holds composable lambdas for the automated message container, each kept in a field so one
 * instance is reused rather than built again.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.unknownEntry

internal object ComposableSingletonsAutomatedMessageContainerKt {
    // Renders the wrapped content as is.
    @JvmField
    val lambda1: @Composable (@Composable () -> Unit) -> Unit = { content -> content() }

    /**
     * Shows the unknown entry in its light theme, since useDarkTheme is false.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = { unknownEntry(useDarkTheme = false) }

    /**
     * Builds an automated entry from an incoming preview entry and passes null for the container's
     * second parameter.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        automatedEntryContainer(
            model = InternalChatFeedEntry.AutomatedEntryModel(PreviewTestData.previewEntry(incoming = true)),
            null,
        )
    }
}
