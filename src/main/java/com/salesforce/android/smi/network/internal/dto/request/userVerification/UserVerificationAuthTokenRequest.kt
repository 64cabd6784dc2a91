package com.salesforce.android.smi.network.internal.dto.request.userVerification

/** Asks for a token for the user the identity token names. */
internal data class UserVerificationAuthTokenRequest(
    val orgId: String,
    val esDeveloperName: String,
    val capabilitiesVersion: String,
    val platform: String,
    val deviceId: String,
    val customerIdentityToken: String,
)
