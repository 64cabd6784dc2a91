/*
 * Room type converter that stores a string-to-string map as JSON object text through one shared
 * Moshi adapter built with the Kotlin reflection factory.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MapConverter {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    private val mapOfStringsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java))

    @TypeConverter
    @JvmStatic
    fun toJson(map: Map<String, String>): String {
        return mapOfStringsAdapter.toJson(map)
    }

    @TypeConverter
    @JvmStatic
    fun fromJson(data: String): Map<String, String> {
        // Moshi returns null for the JSON literal null, and that case becomes an empty map.
        return mapOfStringsAdapter.fromJson(data) ?: emptyMap()
    }
}
