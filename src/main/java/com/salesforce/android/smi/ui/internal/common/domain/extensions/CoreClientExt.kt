/*
 * Wraps client calls for the UI: remote configuration loading, a business-hours check and a
 * network indicator. The first two are cold flows built with the flow builder, so each new
 * collection repeats the client call.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.network.internal.api.sse.ServerSentEvent
import kotlinx.coroutines.flow.map
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun CoreClient.observeRemoteConfiguration(): Flow<Result<RemoteConfiguration>> {
    return flow {
        // Loading is emitted before start() is invoked, so collectors see a loading state first
        // and the start() result second.
        emit(Result.Loading)
        val result: Result<RemoteConfiguration> = start()
        emit(result)
    }
}

/**
 * Emits whether [timeNow] falls within business hours; emits true when no
 * business hours info is available.
 */
internal fun CoreClient.isWithinBusinessHoursFlow(timeNow: Long): Flow<Boolean> {
    return flow {
        val businessHoursInfo = retrieveBusinessHours().data
        when {
            businessHoursInfo != null -> emit(businessHoursInfo.isWithinBusinessHours(timeNow))
            else -> emit(true)
        }
    }
}

fun CoreClient.createNetworkIndicator(
    scope: CoroutineScope
): Flow<NetworkIndicatorManager.NetworkIndicatorState> {
    // Only an Open connection counts as connected; every other connection value maps to offline.
    val connectionState = this.connectionState.map { if (it == ServerSentEvent.Connection.Open) NetworkConnectivityStatus.Connected else NetworkConnectivityStatus.Offline }
    // Each call builds a new manager tied to the given scope, rather than sharing one.
    return NetworkIndicatorManager(scope, connectionState).networkState
}
