package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Contains all the data for a form input.
 *
 * @property base The base form inputs for the form message.
 * @property sections The sections of the form.
 */
data class DatabaseFormInputsWithRelated(
    @Embedded val baseInputs: DatabaseFormInputs,

    @Relation(
        entity = DatabaseSingleInputSection::class,
        parentColumn = "parentEntryId",
        entityColumn = "parentEntryId"
    )
    val sections: List<DatabaseSingleInputSectionWithRelated>
)
