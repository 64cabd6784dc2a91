/*
 * Typing-started body whose entryType defaults to TypingStartedIndicator, so RestService sends it
 * without arguments.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType

internal data class TypingStartedIndicatorRequest(
    val entryType: ConversationEntryType = ConversationEntryType.TypingStartedIndicator,
)
