package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Default parentId for section 7 is "FormOptionItemCrossRef7", with no separator before the
 * number.
 */
@Entity
internal data class DatabaseFormOptionItemCrossRef(
    @PrimaryKey
    val parentSectionId: Long,
    // Defaults to an id derived from the parent section id
    val parentId: String = "FormOptionItemCrossRef$parentSectionId"
)
