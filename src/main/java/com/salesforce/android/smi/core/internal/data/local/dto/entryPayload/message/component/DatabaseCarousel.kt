/*
 * Room entity with one carousel row per entry, keyed only by parentEntryId. Its items and
 * attachments join on that key.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter

/**
 * Message Format.Carousel base table
 */
@Entity(
    primaryKeys = ["parentEntryId"],
)
@TypeConverters(FormatTypeConverter::class)
internal class DatabaseCarousel(
    val parentEntryId: String,
)
