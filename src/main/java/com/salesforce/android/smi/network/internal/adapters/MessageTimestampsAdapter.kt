package com.salesforce.android.smi.network.internal.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.time.Instant

/**
 * Reads a timestamp written as epoch milliseconds or as an ISO-8601 instant; writes milliseconds.
 */
internal class MessageTimestampsAdapter {
    @ToJson
    fun toJson(timestamp: Long): Long = timestamp

    @FromJson
    fun fromJson(reader: JsonReader): Long = when (reader.peek()) {
        JsonReader.Token.STRING -> reader.nextString().let { it.toLongOrNull() ?: Instant.parse(it).toEpochMilli() }
        else -> reader.nextLong()
    }
}
