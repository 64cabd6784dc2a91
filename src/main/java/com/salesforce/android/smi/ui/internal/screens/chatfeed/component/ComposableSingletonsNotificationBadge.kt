/*
 * Holds three notification badge lambdas, all visible with a no-op click handler, differing in
 * badge state and counter setting.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNotificationBadgeKt {
    /**
     * Message state shown with isCounter false.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        NotificationBadge(
            visible = true,
            notificationBadgeState = NotificationBadgeState.Message,
            isCounter = false,
            onClick = {},
        )
    }

    /**
     * Typing state with isCounter false.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        NotificationBadge(
            visible = true,
            notificationBadgeState = NotificationBadgeState.Typing,
            isCounter = false,
            onClick = {},
        )
    }

    /**
     * Omits isCounter, so the parameter's default value applies to this message badge.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        NotificationBadge(
            visible = true,
            notificationBadgeState = NotificationBadgeState.Message,
            onClick = {},
        )
    }
}
