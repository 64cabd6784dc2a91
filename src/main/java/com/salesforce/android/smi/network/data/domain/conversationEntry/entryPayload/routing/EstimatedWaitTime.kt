package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

/** How long the end user may wait for an agent, when the server can tell. */
data class EstimatedWaitTime(
    val isEWTRequested: Boolean? = null,
    val estimatedWaitTimeInSeconds: Int? = null,
)
