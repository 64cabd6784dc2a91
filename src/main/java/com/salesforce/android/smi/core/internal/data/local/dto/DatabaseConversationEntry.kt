/*
 * Stores one conversation entry as a Room entity, tied to its conversation through conversationId
 * and keyed by the derived entryId string.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import java.util.UUID

/**
 * With transcriptedTimestamp 1700 the key becomes "1700"; with it null the key equals identifier.
 * New rows default to Sent status, no error and isDirty true.
 */
@Entity
@TypeConverters
internal data class DatabaseConversationEntry(
    val senderDisplayName: String,

    val conversationId: UUID,

    val identifier: String,
    val entryType: ConversationEntryType,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val status: ConversationEntryStatus = ConversationEntryStatus.Sent,
    val error: DatabaseNetworkError? = null,

    /**
     * Defaults to the transcripted timestamp, falling back to [identifier].
     */
    @PrimaryKey
    val entryId: String = transcriptedTimestamp?.toString() ?: identifier,
    val isDirty: Boolean = true,
)
