package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNotificationBadgeKt {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        NotificationBadge(
            showBadge = true,
            notificationState = NotificationBadgeState.Message,
            showJumpToButton = false,
            onJumpToClicked = {},
        )
    }

    /**
     * Same as the message badge but in the typing state.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        NotificationBadge(
            showBadge = true,
            notificationState = NotificationBadgeState.Typing,
            showJumpToButton = false,
            onJumpToClicked = {},
        )
    }

    /**
     * Omits showJumpToButton, so the parameter's default applies here.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        NotificationBadge(
            showBadge = true,
            notificationState = NotificationBadgeState.Message,
            onJumpToClicked = {},
        )
    }
}
