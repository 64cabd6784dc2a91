/*
 * Room entity tying a choice list id to a conversation.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Keyed by name alone, so each name has at most one row.
 */
@Entity
internal data class DatabaseChoiceListCrossRef(
    @PrimaryKey
    val name: String,
    val choiceListId: String,
    val conversationId: UUID
)
