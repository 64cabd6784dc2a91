/*
 * Pairs a conversation's UUID with its inbound high-watermark entry id, as one
 * ConversationHighWatermarkUpdate.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import java.util.UUID

internal data class ConversationInboundHighWatermarkUpdate(
    override val identifier: UUID,
    val inboundHighWatermarkEntryId: String
) : ConversationHighWatermarkUpdate
