/*
 * Tracks whether the device has internet and exposes it as a StateFlow. When statusFlow is
 * collected, it emits a snapshot of the active network and then registers a callback that records
 * each network's availability by handle and emits the combined status on every change.
 * collectStatus copies those emissions into the shared mutable state that backs statusState, so
 * statusState only follows live changes while collectStatus runs. The companion's SingletonHolder
 * supplies one shared instance per Context.
 */
package com.salesforce.android.smi.common.internal.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn

/**
 * When no ConnectivityManager is passed, it is looked up as the system service from context.
 */
internal class NetworkStateManager(context: Context, private val connectivityManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager) {
    /**
     * With the default argPredicate, calling getInstance with a Context that is not equal to the
     * stored one clears and rebuilds the instance.
     */
    companion object : SingletonHolder<NetworkStateManager, Context>({ NetworkStateManager(it) }) {
        private val TAG: String = NetworkStateManager::class.java.name
        fun newRequestBuilder(): NetworkRequest.Builder {
            return NetworkRequest.Builder()
        }
    }

    private val logger = Logger.getLogger(TAG)

    /**
     * Starts at Unknown and changes only when refreshStatus runs or collectStatus forwards a
     * value.
     */
    private var mutableStatus = MutableStateFlow(NetworkConnectivityStatus.Unknown)
    /**
     * An entry is set to false on loss rather than removed, so only true entries count toward
     * Connected.
     */
    private val networkStates = mutableMapOf<Long, Boolean>()

    val statusState: StateFlow<NetworkConnectivityStatus> = mutableStatus.asStateFlow()

    /**
     * A null active network or null capabilities gives Offline; the result is also written into
     * mutableStatus.
     */
    private fun refreshStatus(): NetworkConnectivityStatus {
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        val status = if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
            NetworkConnectivityStatus.Connected
        } else {
            NetworkConnectivityStatus.Offline
        }
        mutableStatus.value = status
        return status
    }

    /**
     * Gives Connected if any tracked network is up; an empty map, as before any callback, gives
     * Offline. For example, {1: false, 2: true} gives Connected.
     */
    private fun aggregateStatus(): NetworkConnectivityStatus {
        return if (networkStates.containsValue(true)) {
            NetworkConnectivityStatus.Connected
        } else {
            NetworkConnectivityStatus.Offline
        }
    }

    /**
     * Cold flow: each collector registers its own callback, which stays active only while that
     * collection lasts.
     */
    val statusFlow: Flow<NetworkConnectivityStatus> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                logger.log(Level.INFO, "Network available: ${network.networkHandle}")
                networkStates[network.networkHandle] = true
                trySend(aggregateStatus())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                logger.log(Level.INFO, "Network lost: ${network.networkHandle}")
                networkStates[network.networkHandle] = false
                trySend(aggregateStatus())
            }
        }

        // The capabilities must all be present, while any one of the listed transports matches.
        val request = newRequestBuilder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()

        // Send the current status before registering the callback
        trySend(refreshStatus())
        // Registering after the snapshot makes the first value describe the active network; later
        // values come from the per-network callbacks.
        connectivityManager.registerNetworkCallback(request, callback)

        // Suspends until the collector cancels, then unregisters the callback so no further events
        // arrive.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }

    /**
     * Suspends while collection runs; Eagerly starts statusFlow in scope at once, and its Unknown
     * seed may be copied before the first real status.
     */
    suspend fun collectStatus(scope: CoroutineScope) {
        statusFlow
            .stateIn(scope, SharingStarted.Eagerly, NetworkConnectivityStatus.Unknown)
            .collect {
                mutableStatus.value = it
            }
    }
}
