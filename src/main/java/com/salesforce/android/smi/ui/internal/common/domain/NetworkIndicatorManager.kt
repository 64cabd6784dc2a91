package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Manages the display state of the network indicator.
 *
 * This class listens to network connection changes and maps them to a
 * [NetworkIndicatorState]. It is responsible for displaying a "Connected"
 * message for 3 seconds after a connection is re-established before
 * transitioning to a "None" state.
 *
 * @param scope The CoroutineScope to use for managing timer coroutines.
 * @param flow The [Flow] of [NetworkConnectivityStatus] to observe.
 */
class NetworkIndicatorManager(
    private val scope: CoroutineScope,
    flow: Flow<NetworkConnectivityStatus>
) {
    enum class NetworkIndicatorState {
        None,
        Connected,
        Disconnected
    }

    /**
     * With no buffer, a None emitted while nothing collects is lost.
     */
    private val mutableNetworkState = MutableSharedFlow<NetworkIndicatorState>()

    private var timeoutJob: Job? = null

    /**
     * Leading Connected values are dropped, so no Connected banner shows before the first outage.
     * After that, every status is passed through.
     */
    val networkState: Flow<NetworkIndicatorState> = merge(
        flow.dropWhile { networkStatus -> networkStatus == NetworkConnectivityStatus.Connected }
            .map { networkStatus ->
                when (networkStatus) {
                    NetworkConnectivityStatus.Connected -> {
                        // Each Connected restarts the 3-second timer. When it expires, None is
                        // emitted through mutableNetworkState.
                        startTimeout()
                        NetworkIndicatorState.Connected
                    }
                    NetworkConnectivityStatus.Offline -> {
                        // Going offline cancels any pending None, so Disconnected stays shown.
                        cancelTimeout()
                        NetworkIndicatorState.Disconnected
                    }
                    NetworkConnectivityStatus.Unknown -> NetworkIndicatorState.None
                }
            },
        mutableNetworkState
    )

    private fun cancelTimeout() {
        timeoutJob?.cancel()
        timeoutJob = null
    }

    private fun startTimeout() {
        // At most one timer runs at a time.
        cancelTimeout()
        timeoutJob = scope.launch {
            delay(3000L)
            mutableNetworkState.emit(NetworkIndicatorState.None)
        }
    }
}
