/*
 * Room entity pairing a numeric id with an option id.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by id, so each id holds one option id.
 */
@Entity
internal data class DatabaseFormOptionItemSelectionCrossRef(
    @PrimaryKey
    val id: Long,
    val optionId: String
)
