/*
 * Holds composable lambdas for synthetic feed entries: a pre-chat bubble, a date break and a
 * pre-chat receipt.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.PreChatBubbleEntry
import java.util.Date

internal object ComposableSingletonsSyntheticEntryContainerKt {
    @JvmField
    val lambda1: @Composable () -> Unit = { PreChatBubbleEntry() }

    /**
     * Date break stamped with the current time in epoch milliseconds, read again each time the
     * lambda runs.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        SyntheticEntryContainer(
            entry = ChatFeedEntry.DateBreakModel(Date().time),
            onNavigate = {},
        )
    }

    /**
     * Pre-chat receipt using the current time, with a no-op onNavigate.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        SyntheticEntryContainer(
            entry = ChatFeedEntry.PreChatReceiptModel(Date().time),
            onNavigate = {},
        )
    }
}
