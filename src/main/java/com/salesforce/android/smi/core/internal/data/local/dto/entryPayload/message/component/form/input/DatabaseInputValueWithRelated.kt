package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem

/**
 * Contains all the data for an input value.
 *
 * @property base The base form input for the form value.
 * @property selectedOptions The associated options for the input value if any.
 */
class DatabaseInputValueWithRelated(
    @Embedded val baseValue: DatabaseInputValue,

    @Relation(
        parentColumn = "id",
        entityColumn = "optionId",
        associateBy = Junction(DatabaseFormOptionItemSelectionCrossRef::class, parentColumn = "id", entityColumn = "optionId")
    )
    val selectedOptions: List<DatabaseOptionItem>,
)
