package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

/** What every streaming token tells: its kind and its place in the stream. */
interface AbstractStreamingToken {
    val tokenType: StreamingTokenType
    val sequenceNumber: Int
    val timestamp: Long
}
