/*
 * Room type converter that stores ConversationEntryStatus as its integer value and rebuilds it
 * with ConversationEntryStatus.fromValue when a row is read.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus

internal object ConversationEntryStatusConverter {
    @TypeConverter
    @JvmStatic
    fun fromValue(value: Int): ConversationEntryStatus {
        return ConversationEntryStatus.fromValue(value)
    }

    @TypeConverter
    @JvmStatic
    fun toValue(status: ConversationEntryStatus): Int {
        return status.value
    }
}
