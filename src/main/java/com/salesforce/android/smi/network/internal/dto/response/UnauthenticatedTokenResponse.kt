/*
 * Fresh-token answer; its lastEventId is used only when none is stored.
 */
package com.salesforce.android.smi.network.internal.dto.response

internal data class UnauthenticatedTokenResponse(val accessToken: String, val lastEventId: String? = null)
