package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default parentId for item 7 is "ItemWithInteractionsCrossRef-7", with a hyphen before the
 * number.
 */
@Entity
internal data class DatabaseItemWithInteractionsCrossRef(
    @PrimaryKey
    val itemId: Long,
    // Defaults to an id derived from the item id
    val parentId: String = "ItemWithInteractionsCrossRef-$itemId"
)
