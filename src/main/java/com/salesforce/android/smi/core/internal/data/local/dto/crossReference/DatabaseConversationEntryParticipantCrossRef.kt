package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cross reference table between [ConversationEntry] and [Participant]
 */
@Entity
internal data class DatabaseConversationEntryParticipantCrossRef(
    @PrimaryKey
    val entryId: String,
    val subject: String
)
