/*
 * Pairs an authentication flag with a last event id as one partial update.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

data class AuthorizationLastEventIdUpdate(
    val isAuthenticated: Boolean,
    val lastEventId: String
)
