package com.salesforce.android.smi.network.internal.dto.request

import java.util.UUID

/** A page of conversations older than the timestamp, or only the one with [conversationId]. */
internal data class QueryConversationsRequest(
    val limit: Int,
    val olderThanTimestamp: Long? = null,
    val conversationId: UUID? = null,
)
