package com.salesforce.android.smi.network.internal.dto.request

import com.salesforce.android.smi.network.api.rest.QueryDirection

/** A page of entries after (or before) the timestamp, in the given direction. */
internal data class QueryConversationEntriesRequest(
    val limit: Int,
    val timestamp: Long? = null,
    val direction: QueryDirection = QueryDirection.Descending,
)
