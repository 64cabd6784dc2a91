package com.salesforce.android.smi.network.internal.dto.request

internal data class QueryConversationsRequest(
    val limit: Int,
    val olderThanTimestamp: Long? = null,
)
