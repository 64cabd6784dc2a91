package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

/** Whether the streamed text was accepted, and why not. */
data class StreamingTokenValidationResult(val valid: Boolean, val reason: String? = null)
