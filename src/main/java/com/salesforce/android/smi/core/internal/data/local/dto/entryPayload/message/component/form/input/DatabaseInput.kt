package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Junction
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextContentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextKeyboardType

/**
 * Database object representation of an [Input].
 */
sealed interface DatabaseInput {

    /**
     * Stripped down database object to hold the persistable contents of a text input.
     */
    @Entity(primaryKeys = ["id", "parentSectionId"])
    class DatabaseTextInput(
        val parentSectionId: Long,
        val id: String,
        val label: String,
        val hintText: String? = null,
        val required: Boolean? = false,
        val textInputType: TextInputType?,
        val placeholder: String? = null,
        val prefixText: String? = null,
        val maximumCharacterCount: Int? = null,
        val textContentType: TextContentType? = null,
        val keyboardType: TextKeyboardType? = null,
        val inputType: InputType = InputType.TextInput
    ) : DatabaseInput

    /**
     * Stripped down database object to hold the persistable contents of a date picker input.
     */
    @Entity(primaryKeys = ["id", "parentSectionId"])
    class DatabaseDatePickerInput(
        val parentSectionId: Long,
        val id: String,
        val label: String,
        val hintText: String? = null,
        val required: Boolean? = false,
        val dateFormat: String? = null,
        val startDate: String? = null,
        val minimumDate: String? = null,
        val maximumDate: String? = null,
        val inputType: InputType = InputType.DatePickerInput
    ) : DatabaseInput

    /**
     * Stripped down database object to hold the persistable contents of a select input.
     */
    @Entity(primaryKeys = ["id", "parentSectionId"])
    data class DatabaseSelectInput(
        val parentSectionId: Long,
        val id: String,
        val label: String,
        val hintText: String? = null,
        val required: Boolean? = false,
        val multipleSelection: Boolean = false,
        val selectedOptionIndex: Int? = null,
        val inputType: InputType = InputType.SelectInput
    ) : DatabaseInput {

        /**
         * Wrapper object that contains all of the data for a select input including its option items.
         *
         * @property base The base representation of the select input.
         * @property optionItems The associated option items for the select input.
         */
        data class DatabaseSelectInputWithRelated(
            @Embedded val baseInput: DatabaseSelectInput,

            @Relation(
                parentColumn = "parentSectionId",
                entityColumn = "parentId",
                associateBy = Junction(DatabaseFormOptionItemCrossRef::class, parentColumn = "parentSectionId", entityColumn = "parentId")
            )
            val optionItems: List<DatabaseOptionItem>
        )
    }
}
