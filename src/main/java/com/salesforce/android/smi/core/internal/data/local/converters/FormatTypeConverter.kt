/*
 * Room type converter that stores a message format type as a string and reads it back as one of
 * five format-type enums. Reading tries each enum's enumValueOfOrNull in a fixed order and returns
 * the first match. Writing uses the constant name, except for FormResponseFormatType, which writes
 * scopedName.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat.FormFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat.FormResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType

@Suppress("unused")
internal object FormatTypeConverter {
    @TypeConverter
    @JvmStatic
    fun toFormatType(value: String): MessageFormat.FormatType {
        // If two enums accept the same string, the one tried first wins. A string that no enum
        // accepts throws, so an unknown stored value makes the read fail instead of giving null.
        return StaticContentFormatType.enumValueOfOrNull(value)
            ?: ChoicesFormatType.enumValueOfOrNull(value)
            ?: ChoicesResponseFormatType.enumValueOfOrNull(value)
            ?: FormFormatType.enumValueOfOrNull(value)
            ?: FormResponseFormatType.enumValueOfOrNull(value)
            ?: throw Exception("Unsupported format type string: $value")
    }

    @TypeConverter
    @JvmStatic
    fun formatTypeName(type: MessageFormat.FormatType): String {
        // As a when expression this must cover every MessageFormat.FormatType. A scopedName reads
        // back only if FormResponseFormatType.enumValueOfOrNull accepts it.
        return when(type) {
            is ChoicesFormatType -> type.name
            is ChoicesResponseFormatType -> type.name
            is StaticContentFormatType -> type.name
            is FormFormatType -> type.name
            is FormResponseFormatType -> type.scopedName
        }
    }
}
