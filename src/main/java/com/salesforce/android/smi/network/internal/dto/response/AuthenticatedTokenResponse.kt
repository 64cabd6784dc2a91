/*
 * Token answer: access token, optional refresh token and last event id.
 */
package com.salesforce.android.smi.network.internal.dto.response

internal data class AuthenticatedTokenResponse(
    val accessToken: String,
    val refreshToken: String? = null,
    val lastEventId: String? = null,
)
