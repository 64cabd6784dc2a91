/*
 * Names the two streaming token kinds, matching the "tokenType" labels that
 * componentAdapterFactory gives the StreamingToken subtypes.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

enum class StreamingTokenType { MessageStreamingToken, StreamingTokenValidation }
