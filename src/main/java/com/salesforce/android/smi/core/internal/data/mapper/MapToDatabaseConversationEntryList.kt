package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/**
 * Maps a [ConversationEntry] to a [DatabaseConversationEntry] using the default dirty flag.
 */
internal object MapToDatabaseConversationEntryList: (ConversationEntry) -> DatabaseConversationEntry {
    /**
     * Always uses the default isDirty of true.
     */
    override fun invoke(input: ConversationEntry): DatabaseConversationEntry =
        toDatabaseConversationEntry(input)
}
