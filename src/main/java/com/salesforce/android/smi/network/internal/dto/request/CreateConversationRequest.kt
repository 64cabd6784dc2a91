package com.salesforce.android.smi.network.internal.dto.request

import java.util.UUID

/** Opens a conversation under the id the client chose, with the hidden pre-chat values. */
internal data class CreateConversationRequest(
    val conversationId: UUID,
    val esDeveloperName: String,
    val routingAttributes: Map<String, String>? = null,
)
