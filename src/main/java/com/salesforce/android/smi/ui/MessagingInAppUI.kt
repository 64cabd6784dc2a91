package com.salesforce.android.smi.ui

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.InternalMessagingInAppUI

/**
 * A Composable that provides in-app UI for messaging.
 *
 * ```
 * MessagingInAppUI(
 *     uiClient = uiClient,
 *     onExit = {
 *         // UI wants to be closed
 *     },
 * )
 * ```
 *
 * @param uiClient The [UIClient] used by this composable
 * @param onExit Called when this composable wants to be closed
 */
@Composable
public fun MessagingInAppUI(
    uiClient: UIClient,
    onExit: () -> Unit,
) {
    // onExit is passed through to the internal implementation unchanged.
    InternalMessagingInAppUI(uiClient, onExit)
}
