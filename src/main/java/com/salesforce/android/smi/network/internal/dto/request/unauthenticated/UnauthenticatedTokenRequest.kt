package com.salesforce.android.smi.network.internal.dto.request.unauthenticated

/** Asks for a token for this install, without a user's identity. */
internal data class UnauthenticatedTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
)
