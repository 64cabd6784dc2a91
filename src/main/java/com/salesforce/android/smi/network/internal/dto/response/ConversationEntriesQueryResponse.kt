/*
 * Entries query answer. The list defaults to empty, and an empty list reaches callers as
 * Result.Empty.
 */
package com.salesforce.android.smi.network.internal.dto.response

import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry

internal data class ConversationEntriesQueryResponse(val conversationEntries: List<CoreConversationEntry> = emptyList())
