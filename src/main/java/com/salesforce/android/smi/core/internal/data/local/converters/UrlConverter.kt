/*
 * Room type converter that stores a Uri as its string form and parses it back through
 * URLUtils.parseUri. A null uri is written as null.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import android.net.Uri
import androidx.room.TypeConverter
import com.salesforce.android.smi.common.internal.util.URLUtils

internal object UrlConverter {

    @TypeConverter
    @JvmStatic
    fun parse(value: String?): Uri? {
        return URLUtils.parseUri(value)
    }

    @TypeConverter
    @JvmStatic
    fun toText(uri: Uri?): String? {
        return uri?.toString()
    }
}
