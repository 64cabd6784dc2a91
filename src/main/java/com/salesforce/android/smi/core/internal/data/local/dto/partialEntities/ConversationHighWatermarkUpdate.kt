package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

/**
 * Partial conversation update matched by the conversation [identifier].
 */
internal interface ConversationHighWatermarkUpdate {
    val identifier: UUID
}
