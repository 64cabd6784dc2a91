/*
 * Room entity for a selectable option, keyed by optionId. The shown relations load it with
 * parentId holding either a message entryId or a carousel itemId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * OptionItem table
 */
@Entity(
    primaryKeys = ["optionId"],
)
/**
 * optionValue defaults to title, so an option titled "Yes" with no value given stores "Yes" in
 * both columns.
 */
@TypeConverters(FormatTypeConverter::class)
data class DatabaseOptionItem(
    val optionId: String,
    val title: String?,
    val type: MessageFormat.FormatType,
    val sortId: Int,
    val optionValue: String? = title,
    val parentId: String,
)
