/*
 * Request body naming orgId and esDeveloperName for revoking a token.
 */
package com.salesforce.android.smi.network.internal.dto.request

internal data class RevokeTokenRequest(val orgId: String, val esDeveloperName: String)
