/*
 * Persists streaming tokens for a message in Room, built from either a message token or a
 * validation token through the secondary constructors. Each secondary constructor fills one of
 * text or validation result and leaves the other null. The composite key identifies each token by
 * its target message and sequence number.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken

import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.AbstractStreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenValidationResult

/**
 * A token arriving again with the same target message and sequence number collides with the stored
 * row.
 */
@Entity(primaryKeys = ["targetMessageIdentifier", "sequenceNumber"])
internal data class DatabaseStreamingToken(
    override val tokenType: StreamingTokenType,
    override val sequenceNumber: Int,
    override val timestamp: Long,
    val targetMessageIdentifier: String,
    val text: String?,
    val streamingTokenValidationResult: StreamingTokenValidationResult?,
) : AbstractStreamingToken {

    /**
     * Takes text as a separate argument; the validation result stays null.
     */
    constructor(streamingToken: StreamingToken.MessageStreamingToken, text: String?) : this(
        tokenType = streamingToken.tokenType,
        sequenceNumber = streamingToken.sequenceNumber,
        timestamp = streamingToken.timestamp,
        targetMessageIdentifier = streamingToken.targetMessageIdentifier,
        text = text,
        streamingTokenValidationResult = null,
    )

    /**
     * Validation tokens carry no text; only the token's result is kept.
     */
    constructor(streamingToken: StreamingToken.StreamingTokenValidation) : this(
        tokenType = streamingToken.tokenType,
        sequenceNumber = streamingToken.sequenceNumber,
        timestamp = streamingToken.timestamp,
        targetMessageIdentifier = streamingToken.targetMessageIdentifier,
        text = null,
        streamingTokenValidationResult = streamingToken.result,
    )

    override fun toString(): String {
        // A missing validation result adds nothing to the string.
        val streamingTokenValidationDetails = streamingTokenValidationResult?.toString() ?: ""
        // Text is left out; only the identifier, type, sequence number and any validation result
        // appear.
        return "targetMessageId: $targetMessageIdentifier, tokenType: $tokenType, sequenceNumber: $sequenceNumber$streamingTokenValidationDetails"
    }
}
