package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cross reference table between a conversation entry and an option item
 */
@Entity
internal data class DatabaseOptionItemCrossRef(
    @PrimaryKey
    val entryId: String,
    val optionId: String
)
