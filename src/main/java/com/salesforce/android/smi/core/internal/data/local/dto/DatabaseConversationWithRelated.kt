package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField

/**
 * Maps foreign keys to fields
 *
 * This object matches a [DatabaseConversation] to all of its associated [DatabaseParticipant], [DatabasePreChatField],
 * [DatabaseConversationEntryWithRelated], etc.
 */
internal data class DatabaseConversationWithRelated(
    @Embedded val conversation: DatabaseConversation,
    @Relation(entity = DatabaseParticipant::class, parentColumn = "id", entityColumn = "parentId")
    val participants: List<DatabaseParticipantWithRelated>,
    @Relation(entity = DatabasePreChatField::class, parentColumn = "id", entityColumn = "parentId")
    val preChatFields: List<DatabasePreChatField>,
    @ColumnInfo(index = true)
    @Relation(parentColumn = "inboundHighWatermarkId", entityColumn = "id")
    val inboundHighWatermarkEntry: DatabaseConversationEntryWithRelated? = null,
    @ColumnInfo(index = true)
    @Relation(parentColumn = "outboundHighWatermarkId", entityColumn = "id")
    val outboundHighWatermarkEntry: DatabaseConversationEntryWithRelated? = null,
    @Relation(
        parentColumn = "activeParticipantIds",
        entityColumn = "id",
    )
    val activeParticipants: List<DatabaseParticipant>,
    @Relation(
        parentColumn = "lastActivityId",
        entityColumn = "id",
    )
    val lastActivity: DatabaseConversationEntryWithRelated? = null,
    @Relation(
        parentColumn = "clientMenuEntries",
        entityColumn = "id",
    )
    val clientMenuEntries: List<DatabaseConversationEntryWithRelated>
)
