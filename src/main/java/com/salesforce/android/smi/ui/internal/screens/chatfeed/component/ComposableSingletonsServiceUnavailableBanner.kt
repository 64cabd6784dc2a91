/*
 * Holds three service-unavailable banner lambdas, each pairing a network indicator state with a
 * business-hours flag.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager

internal object ComposableSingletonsServiceUnavailableBannerKt {
    /**
     * No network indicator state, outside business hours.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        ServiceUnavailableBanner(
            networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.None,
            isBusinessHours = false,
        )
    }

    /**
     * Disconnected network during business hours.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        ServiceUnavailableBanner(
            networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.Disconnected,
            isBusinessHours = true,
        )
    }

    /**
     * Connected network during business hours; differs from the previous lambda only in network
     * state.
     */
    @JvmField
    val lambda3: @Composable () -> Unit = {
        ServiceUnavailableBanner(
            networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.Connected,
            isBusinessHours = true,
        )
    }
}
