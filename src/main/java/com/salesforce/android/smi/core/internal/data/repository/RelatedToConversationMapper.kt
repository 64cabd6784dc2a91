/*
 * Turns a database conversation row with its related records into the domain Conversation by
 * delegating to toConversation; the invoke operator lets an instance be called like a function.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.toConversation
import com.salesforce.android.smi.network.data.domain.conversation.Conversation

/**
 * Maps [DatabaseConversationWithRelated] to [Conversation]
 */
internal class RelatedToConversationMapper {
    operator fun invoke(model: DatabaseConversationWithRelated): Conversation {
        return toConversation(model)
    }
}
