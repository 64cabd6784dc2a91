/*
 * Room entity for the base message row. It is keyed by entryId, so each conversation entry has at
 * most one message row, and component tables point back to it through parentEntryId or parentId.
 * Inserting a second row with the same entryId breaks the primary key.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message

import androidx.room.Entity
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * Base message table
 */
@Entity(
    primaryKeys = ["entryId"],
)
/**
 * Room uses FormatTypeConverter for this entity's columns, such as the enum-typed formatType.
 */
@TypeConverters(FormatTypeConverter::class)
internal class DatabaseMessage(
    val entryId: String,
    val messageType: Message.ConversationEntryMessageType,
    val formatType: MessageFormat.FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
    val identifier: String,
)
