package com.salesforce.android.smi.network.internal.dto.request.unauthenticated

/** Trades the current token for a new one. */
internal data class UnauthenticatedRenewTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
    val accessToken: String,
)
