/*
 * Room entity pairing a UUID identifier with a subject string.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The identifier is the primary key, so each identifier maps to at most one subject.
 */
@Entity
internal data class DatabaseConversationParticipantCrossRef(
    @PrimaryKey
    val identifier: UUID,
    val subject: String
)
