/*
 * Room type converter that stores PreChatErrorType by constant name. valueOf throws
 * IllegalArgumentException for a stored name that matches no constant.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

internal object PreChatErrorTypeConverter {

    @TypeConverter
    @JvmStatic
    fun toName(status: PreChatErrorType): String = status.name

    @TypeConverter
    @JvmStatic
    fun fromName(value: String): PreChatErrorType = PreChatErrorType.valueOf(value)

}
