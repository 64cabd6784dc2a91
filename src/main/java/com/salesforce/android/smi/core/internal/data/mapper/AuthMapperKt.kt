/*
 * Converts between the stored authorization token row and the network Auth object; reading back
 * rebuilds Auth by parsing the stored raw JWT together with the saved refresh token, last event id
 * and authentication flag.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.network.data.domain.auth.Auth

internal fun toAuth(input: DatabaseAuthorizationToken) = Auth.parseJwt(
    token = input.jwt,
    lastEventId = input.lastEventId,
    isAuthenticated = input.isAuthenticated,
    refreshToken = input.refreshToken
)

/**
 * A null refresh token is stored as an empty string and a missing last event id as "0", so the row
 * never holds nulls for these two fields.
 */
internal fun toDatabaseAuthorizationToken(input: Auth) = DatabaseAuthorizationToken(
    jwt = input.rawJwt,
    refreshToken = input.refreshToken.orEmpty(),
    lastEventId = input.lastEventId ?: "0",
    isAuthenticated = input.isAuthenticated
)
