package com.salesforce.android.smi.network.data.domain.auth

import android.util.Base64
import org.json.JSONObject

/**
 * An access token as the server issued it, with the claims read from its JWT payload. A token
 * whose payload can't be read has no expiry.
 */
data class Auth(
    val rawJwt: String,
    val refreshToken: String?,
    val claims: Claims,
    val lastEventId: String? = null,
    val isAuthenticated: Boolean = false,
    val canRefresh: Boolean = true,
) {
    /** Times in seconds since the epoch. */
    data class Claims(val issuedAt: Long, val expiresAt: Long, val subject: String?)

    val isExpired: Boolean get() = claims.expiresAt * 1000 <= System.currentTimeMillis()

    companion object {
        fun parseJwt(
            token: String,
            refreshToken: String?,
            lastEventId: String? = null,
            isAuthenticated: Boolean = false,
            canRefresh: Boolean = true,
        ): Auth {
            val payload = try {
                JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
            } catch (e: Exception) {
                JSONObject()
            }
            val claims = Claims(
                issuedAt = payload.optLong("iat", 0L),
                expiresAt = payload.optLong("exp", Long.MAX_VALUE / 1000),
                subject = payload.optString("sub").takeIf { it.isNotEmpty() },
            )
            return Auth(token, refreshToken, claims, lastEventId, isAuthenticated, canRefresh)
        }
    }
}
