/*
 * Groups a conversation entry row with its sender and the payload records that may belong to it,
 * so one object carries an entry together with all of its related data.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken

/**
 * Only conversationEntry and sender are non-null. Every payload field, including both _reply and
 * reply, may be null, so readers must check which ones are set before use. The list fields may
 * also be null rather than empty.
 */
internal data class DatabaseConversationEntryWithRelated(
    val conversationEntry: DatabaseConversationEntry,
    val sender: DatabaseParticipant,

    val abstractMessage: DatabaseMessageWithRelated?,

    val entries: List<DatabaseEntriesWithRelated>?,
    val _reply: DatabaseMessageWithRelated?,
    val reply: DatabaseMessageWithRelated?,

    val routingResult: DatabaseRoutingResult?,

    val routingWorkResult: DatabaseRoutingWorkResult?,

    val relatedStreamingTokens: List<DatabaseStreamingToken>?,

    val unknownEntry: DatabaseUnknownEntry?,
)
