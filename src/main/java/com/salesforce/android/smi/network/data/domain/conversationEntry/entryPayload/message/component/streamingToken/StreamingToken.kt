package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonClass

/**
 * A piece of a message that the other side streams before the whole message, or the verdict on
 * the streamed text; the JSON names the kind in "tokenType".
 */
sealed class StreamingToken : AbstractStreamingToken {
    abstract val targetMessageIdentifier: String

    @JsonClass(generateAdapter = true)
    data class MessageStreamingToken(
        override val sequenceNumber: Int,
        override val timestamp: Long,
        override val targetMessageIdentifier: String,
        val token: StreamingTokenMessageFormat,
    ) : StreamingToken() {
        override val tokenType get() = StreamingTokenType.MessageStreamingToken
    }

    @JsonClass(generateAdapter = true)
    data class StreamingTokenValidation(
        override val sequenceNumber: Int,
        override val timestamp: Long,
        override val targetMessageIdentifier: String,
        val result: StreamingTokenValidationResult,
    ) : StreamingToken() {
        override val tokenType get() = StreamingTokenType.StreamingTokenValidation
    }
}
