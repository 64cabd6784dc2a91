/*
 * Builds the typing indicator from three lambdas: an avatar and a message bubble, and an animated
 * ellipsis that lambda3 passes as the bubble's content. The avatar and the bubble are scoped to
 * LazyItemScope, so they can only be invoked inside a lazy list item.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.salesforce.android.smi.ui.internal.common.component.ParticipantMoreAvatar
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.animatedEllipsis
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.common.MessageBubble
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

/**
 * Provides singleton composables for [progressIndicatorEntry] for preview purposes.
 */
internal object ComposableSingletonsProgressIndicatorEntryKt {
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        ParticipantMoreAvatar()
    }
    val lambda2: @Composable () -> Unit = {
        animatedEllipsis()
    }
    /**
     * The TYPING_ANIMATION tag lets UI tests locate this bubble. The start padding uses the small
     * padding dimension, while componentSpacing is zero.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        messageBubble(
            modifier = Modifier
                .testTag("TYPING_ANIMATION")
                .padding(start = SMIDimens.Padding.small),
            isInbound = false,
            componentSpacing = SMIDimens.zero,
            content = lambda2
        )
    }
}
