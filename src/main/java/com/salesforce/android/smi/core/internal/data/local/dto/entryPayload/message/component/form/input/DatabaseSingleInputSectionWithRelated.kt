package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseDatePickerInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput.DatabaseTextInput

/**
 * Contains all the data for a single input section.
 *
 * @property base The base representation of the single input section.
 */
data class DatabaseSingleInputSectionWithRelated(
    @Embedded val baseSection: DatabaseSingleInputSection,

    @Relation(
        entity = DatabaseSelectInput::class,
        parentColumn = "id",
        entityColumn = "parentSectionId"
    )
    val selectInput: DatabaseSelectInputWithRelated?,

    @Relation(
        parentColumn = "id",
        entityColumn = "parentSectionId"
    )
    val datePickerInput: DatabaseDatePickerInput?,

    @Relation(
        parentColumn = "id",
        entityColumn = "parentSectionId"
    )
    val textInput: DatabaseTextInput?
)
