/*
 * Pairs a conversation's UUID with the timestamp of its pre-chat submission.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

internal data class ConversationPreChatSubmissionUpdate(
    var identifier: UUID,
    var preChatSubmissionTimestamp: Long
)
