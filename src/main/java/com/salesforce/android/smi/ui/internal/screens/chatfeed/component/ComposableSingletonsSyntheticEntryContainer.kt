package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.preChatBubbleEntry
import java.util.Date

internal object ComposableSingletonsSyntheticEntryContainerKt {
    @JvmField
    val lambda1: @Composable () -> Unit = { preChatBubbleEntry() }

    /**
     * Date().time is the current epoch milliseconds at composition, so the shown date changes with
     * when this runs.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        syntheticEntryContainer(
            model = ChatFeedEntry.DateBreakModel(Date().time),
            onInsertAbandon = {},
        )
    }

    /**
     * Receipt timestamp also comes from the current time.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        syntheticEntryContainer(
            model = ChatFeedEntry.PreChatReceiptModel(Date().time),
            onInsertAbandon = {},
        )
    }
}
