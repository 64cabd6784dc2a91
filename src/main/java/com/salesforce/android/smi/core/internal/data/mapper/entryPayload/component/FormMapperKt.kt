/*
 * Converts form messages between the network domain model and local database rows, in both
 * directions. Writing flattens formats, inputs, sections, option items, input values, errors and
 * record results into rows keyed by a parent entry or section id. Labels are stored as plain
 * strings, and typed values are stored as a string plus its Value.ValueType. Reading rebuilds
 * domain objects from the WithRelated aggregates, wraps strings back into DefaultTitleItem, and
 * drops sections or values that cannot be rebuilt. createValue and valueToString must stay in
 * agreement so that a stored string parses back under its type.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.common.internal.util.URLUtils
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputs
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseFormInputsWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValue
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInputValueWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSectionWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.RecordResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat

/**
 * Keeps only the form title and message text. The sections are not written here, so a caller has
 * to persist them separately with toDatabaseSingleInputSection.
 */
fun FormFormat.toDatabaseFormInputs(
    parentEntryId: String,
): DatabaseFormInputs {
    return when (this) {
        is FormFormat.InputsFormat -> {
            DatabaseFormInputs(
                parentEntryId = parentEntryId,
                formTitle = this.formTitle.title,
                message = this.message.title,
            )
        }
    }
}

/**
 * sortId is the item's index in the original list, taken before non-title items are filtered out,
 * so skipped items leave gaps. For example, [Title, other, Title] yields sortIds 0 and 2. Order is
 * kept, but the ids are not dense.
 */
fun List<OptionItem>.toDatabaseOptionItems(parentId: String): List<DatabaseOptionItem> {
    return this.mapIndexed { index, item ->
        when (item) {
            is OptionItem.TypedOptionItem.TitleOptionItem -> {
                // Every stored option is tagged FormFormat.FormFormatType.Inputs whatever its
                // source. Only the id and title text survive.
                DatabaseOptionItem(
                    optionId = item.optionId,
                    title = item.titleItem.title,
                    type = FormFormat.FormFormatType.Inputs,
                    sortId = index,
                    parentId = parentId,
                )
            }
            else -> null
        }
    }.filterNotNull()
}

/**
 * Stores only each input's definition. The user's entered value is not part of these rows and is
 * persisted separately through toDatabaseInputValue. Option items are also not written here; they
 * go through toDatabaseOptionItems.
 */
fun Input.toDatabaseInput(
    parentSectionId: Long,
): DatabaseInput {
    return when (this) {
        is Input.OptionPickerInput -> {
            // OptionPicker is stored as a select input tagged with the OptionPickerInput type,
            // keeping its selectedOptionIndex
            DatabaseInput.DatabaseSelectInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                multipleSelection = false,
                selectedOptionIndex = this.selectedOptionIndex,
                inputType = Input.InputType.OptionPickerInput,
            )
        }
        is Input.SelectInput -> {
            // inputType and selectedOptionIndex are left to the constructor's defaults here. When
            // read back, toSelectInput rebuilds any inputType other than OptionPickerInput as a
            // SelectInput.
            DatabaseInput.DatabaseSelectInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                multipleSelection = this.multipleSelection,
            )
        }
        is Input.DatePickerInput -> {
            // All date bounds and the format are copied as they are, with no validation.
            DatabaseInput.DatabaseDatePickerInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                dateFormat = this.dateFormat,
                startDate = this.startDate,
                minimumDate = this.minimumDate,
                maximumDate = this.maximumDate,
            )
        }
        is Input.TextInput -> {
            // The keyboard and content-type settings are kept so that a rebuilt TextInput renders
            // the same way as the original.
            DatabaseInput.DatabaseTextInput(
                parentSectionId = parentSectionId,
                id = this.id,
                label = this.label.title,
                hintText = this.hintText,
                required = this.required,
                textInputType = this.textInputType,
                placeholder = this.placeholder,
                prefixText = this.prefixText,
                maximumCharacterCount = this.maximumCharacterCount,
                textContentType = this.textContentType,
                keyboardType = this.keyboardType,
            )
        }
    }
}

/**
 * Only the navigation fields (next section id and submit flag) are stored. The section's input is
 * written by toDatabaseInput with the section's row id as its parent.
 */
fun InputSection.toDatabaseSingleInputSection(
    parentEntryId: String,
): DatabaseSingleInputSection {
    return when (this) {
        is InputSection.SingleInputSection -> {
            DatabaseSingleInputSection(
                parentEntryId = parentEntryId,
                nextSectionInputId = this.nextSectionInputId,
                submitForm = this.submitForm,
            )
        }
    }
}

/**
 * The row's inputValueType is what toInputValues later branches on to choose which InputValue to
 * rebuild.
 */
fun InputValue.toDatabaseInputValue(parentEntryId: String): DatabaseInputValue {
    return when (this) {
        is InputValue.SelectedOptionsInputValue -> {
            // A selection has no scalar value, so valueType and value stay null. The chosen
            // options are not stored in this row; on read they come from the related
            // selectedOptions.
            DatabaseInputValue(
                parentEntryId = parentEntryId,
                inputValueType = this.inputValueType,
                inputValueId = this.inputId,
                inputValueLabel = this.inputlabel?.title,
                valueType = null,
                value = null,
            )
        }
        is InputValue.SingleInputValue -> {
            // The value is serialized as text next to its type so that createValue can parse it
            // back. For example, IntegerValue(42) is stored as "42" with type IntegerValue, and on
            // read toIntOrNull gives 42 again.
            DatabaseInputValue(
                parentEntryId = parentEntryId,
                inputValueType = this.inputValueType,
                inputValueId = this.inputId,
                inputValueLabel = this.inputlabel?.title,
                valueType = this.value.valueType,
                value = this.value.valueToString(),
            )
        }
    }
}

internal fun FormError.toDatabaseFormError(
    parentEntryId: String,
): DatabaseFormError {
    // A plain field copy that attaches the error to its conversation entry.
    return DatabaseFormError(
        parentEntryId = parentEntryId,
        errorType = this.errorType,
        errorMessage = this.errorMessage,
        errorCode = this.errorCode,
    )
}

internal fun FormResponseFormat.InputsFormResponseFormat.toDatabaseFormResponse(
    parentEntryId: String,
): DatabaseFormResponse {
    // resultType is always FormInputsResponse, and only the form title text is kept.
    return DatabaseFormResponse(
        parentEntryId = parentEntryId,
        resultType = FormResult.FormResultType.FormInputsResponse,
        formTitle = formTitle.title,
    )
}

internal fun RecordResult.toDatabaseRecordResult(
    parentEntryId: String,
): DatabaseRecordResult {
    // A plain field copy that attaches the record result to its conversation entry.
    return DatabaseRecordResult(
        parentEntryId = parentEntryId,
        recordReferenceId = recordReferenceId,
        isCreated = isCreated,
        resultMessage = resultMessage,
    )
}

/**
 * The value is parsed using responseValueType, not textInputType.
 */
fun Input.TextInput.textInputToValue(): Value? {
    return getTextInputValue()
}

/**
 * Returns null when the entered text is missing or fails to parse for its response type. For
 * example, "12a" with an IntegerValue type gives null, and no input value is produced.
 */
fun Input.TextInput.textToSingleInputValue(): InputValue.SingleInputValue? {
    return textInputToValue()?.let {
        InputValue.SingleInputValue(
            inputId = this.id,
            inputlabel = this.label,
            value = it,
        )
    }
}

/**
 * Returns null when the picker has no value; otherwise the date string is wrapped with the input's
 * id and label.
 */
fun Input.DatePickerInput.datePickerToSingleInputValue(): InputValue.SingleInputValue? {
    return toDatePickerValue()?.let {
        InputValue.SingleInputValue(
            inputId = this.id,
            inputlabel = this.label,
            value = it,
        )
    }
}

/**
 * A picker holds at most one choice. This yields a one-element list, or an empty list when nothing
 * is picked, never null.
 */
fun Input.OptionPickerInput.toSelectedOptionsFromPicker(): InputValue.SelectedOptionsInputValue {
    return InputValue.SelectedOptionsInputValue(
        inputId = this.id,
        inputlabel = this.label,
        selectedOptions = this.value?.let {
            // Only the optionId is carried over; the option's title is not part of the submitted
            // selection.
            listOf(OptionItem.SelectionsOptionItem(it.optionId))
        } ?: emptyList(),
    )
}

/**
 * Maps every selected item to an id-only SelectionsOptionItem. An empty selection gives an empty
 * list.
 */
fun Input.SelectInput.toSelectedOptionsFromSelect(): InputValue.SelectedOptionsInputValue {
    return InputValue.SelectedOptionsInputValue(
        inputId = this.id,
        inputlabel = this.label,
        selectedOptions = this.value.map {
            OptionItem.SelectionsOptionItem(it.optionId)
        },
    )
}

/**
 * Reverses toDatabaseInput for select rows. The stored inputType decides between OptionPickerInput
 * and SelectInput, and the label string is rewrapped as a DefaultTitleItem.
 */
fun DatabaseInput.DatabaseSelectInput.DatabaseSelectInputWithRelated.toSelectInput(): Input {
    return when (this.baseInput.inputType) {
        // multipleSelection is not passed on this path; the picker keeps its restored
        // selectedOptionIndex instead.
        Input.InputType.OptionPickerInput -> {
            Input.OptionPickerInput(
                id = baseInput.id,
                label = TitleItem.DefaultTitleItem(baseInput.label),
                hintText = baseInput.hintText,
                required = baseInput.required,
                optionItems = mapList(optionItems) { it.toTitleOptionItem(baseInput.parentSectionId) },
                selectedOptionIndex = baseInput.selectedOptionIndex,
            )
        }
        else -> {
            Input.SelectInput(
                id = baseInput.id,
                label = TitleItem.DefaultTitleItem(baseInput.label),
                hintText = baseInput.hintText,
                required = baseInput.required,
                optionItems = mapList(optionItems) { it.toTitleOptionItem(baseInput.parentSectionId) },
                multipleSelection = baseInput.multipleSelection,
            )
        }
    }
}

/**
 * The parent section's numeric id becomes the option's parentId string. A null stored title is
 * rebuilt as an empty-string title rather than null.
 */
fun DatabaseOptionItem.toTitleOptionItem(parentSectionId: Long): OptionItem.TypedOptionItem.TitleOptionItem {
    return OptionItem.TypedOptionItem.TitleOptionItem(
        optionId = optionId,
        parentId = parentSectionId.toString(),
        titleItem = TitleItem.DefaultTitleItem(title ?: ""),
    )
}

/**
 * Sections whose input rows cannot be resolved come back as null from toSingleInputSection and are
 * removed. A form may therefore come back with fewer sections than were stored.
 */
fun DatabaseFormInputsWithRelated.toInputsFormat(): FormFormat.InputsFormat {
    return FormFormat.InputsFormat(
        formTitle = TitleItem.DefaultTitleItem(baseInputs.formTitle),
        message = TitleItem.DefaultTitleItem(baseInputs.message),
        sections = mapList(sections) { it.toSingleInputSection() }.filterNotNull(),
    )
}

/**
 * The mirror of the DatabaseDatePickerInput branch of toDatabaseInput; only the label gets
 * rewrapped.
 */
fun DatabaseInput.DatabaseDatePickerInput.toDatePickerInput(): Input.DatePickerInput {
    return Input.DatePickerInput(
        id = id,
        label = TitleItem.DefaultTitleItem(label),
        hintText = hintText,
        required = required,
        dateFormat = dateFormat,
        startDate = startDate,
        minimumDate = minimumDate,
        maximumDate = maximumDate,
    )
}

/**
 * The mirror of the DatabaseTextInput branch of toDatabaseInput; only the label gets rewrapped.
 */
fun DatabaseInput.DatabaseTextInput.toTextInput(): Input.TextInput {
    return Input.TextInput(
        id = id,
        label = TitleItem.DefaultTitleItem(label),
        hintText = hintText,
        required = required,
        textInputType = textInputType,
        placeholder = placeholder,
        prefixText = prefixText,
        maximumCharacterCount = maximumCharacterCount,
        textContentType = textContentType,
        keyboardType = keyboardType,
    )
}

/**
 * Returns null when no related input row exists, so callers must handle a missing section.
 */
fun DatabaseSingleInputSectionWithRelated.toSingleInputSection(): InputSection.SingleInputSection? {
    return when (baseSection.sectionType) {
        InputSection.SectionType.SingleInputSection -> {
            // Precedence is select, then date picker, then text. If more than one related input is
            // present, only the first non-null one is used and the others are ignored.
            val input = selectInput?.toSelectInput()
                ?: datePickerInput?.toDatePickerInput()
                ?: textInput?.toTextInput()

            input?.let {
                InputSection.SingleInputSection(
                    input = it,
                    nextSectionInputId = baseSection.nextSectionInputId,
                    submitForm = baseSection.submitForm,
                )
            }
        }
    }
}

/**
 * A null list maps to an empty list. The parentEntryId column is dropped because the domain error
 * has no such field.
 */
internal fun List<DatabaseFormError>?.toFormErrors(): List<FormError> {
    return this?.map {
        FormError(
            errorType = it.errorType,
            errorMessage = it.errorMessage,
            errorCode = it.errorCode,
        )
    } ?: emptyList()
}

/**
 * A null list maps to an empty list. Each row loses its parentEntryId, and the remaining fields
 * are copied unchanged.
 */
internal fun List<DatabaseRecordResult>?.toRecordResults(): List<RecordResult> {
    return this?.map {
        RecordResult(
            recordReferenceId = it.recordReferenceId,
            isCreated = it.isCreated,
            resultMessage = it.resultMessage,
        )
    } ?: emptyList()
}

/**
 * A null list gives an empty list. Because of mapNotNull, entries that cannot be rebuilt are
 * removed rather than failing the whole conversion.
 */
fun List<DatabaseInputValueWithRelated>?.toInputValues(): List<InputValue> {
    return this?.mapNotNull {
        when (it.baseValue.inputValueType) {
            InputValue.InputValueType.SingleInputValue -> {
                // Parses the stored string under its stored type. For example, a row with value
                // "abc" and type IntegerValue gives null here.
                val singleValue = it.baseValue.toValue()
                if (singleValue != null) {
                    InputValue.SingleInputValue(
                        inputId = it.baseValue.inputValueId,
                        inputlabel = it.baseValue.inputValueLabel?.let { label ->
                            TitleItem.DefaultTitleItem(label)
                        },
                        value = singleValue,
                    )
                } else {
                    // The unparsable value is dropped silently, so the result can be shorter than
                    // the input list.
                    null
                }
            }
            InputValue.InputValueType.SelectedOptionsInputValue -> {
                // Selections are rebuilt from the related option rows using only their optionId. A
                // null stored label stays null instead of becoming an empty title.
                InputValue.SelectedOptionsInputValue(
                    inputId = it.baseValue.inputValueId,
                    inputlabel = it.baseValue.inputValueLabel?.let { label ->
                        TitleItem.DefaultTitleItem(label)
                    },
                    selectedOptions = it.selectedOptions.map { item ->
                        OptionItem.SelectionsOptionItem(item.optionId)
                    },
                )
            }
        }
    } ?: emptyList()
}

/**
 * The private helper behind textInputToValue; it shares createValue's parsing rules with stored
 * values.
 */
private fun Input.TextInput.getTextInputValue(): Value? {
    return createValue(
        value = this.value,
        valueType = this.responseValueType,
    )
}

/**
 * Used on read in toInputValues. Its result matches the original value only if valueToString
 * produced a string that parses under the same valueType.
 */
fun DatabaseInputValue.toValue(): Value? {
    return createValue(
        value = this.value,
        valueType = this.valueType,
    )
}

/**
 * Returns null when the picker's value is null. The date text is otherwise kept as is.
 */
fun Input.DatePickerInput.toDatePickerValue(): Value? {
    return getDatePickerValue()
}

private fun Input.DatePickerInput.getDatePickerValue(): Value? {
    return createValue(
        value = this.value,
        valueType = this.responseValueType,
    )
}

/**
 * Text, date and date-time values are wrapped as strings with no format check. Integer and double
 * values are parsed, and a failed parse gives null; for example, "3.5" gives null as IntegerValue
 * but 3.5 as DoubleValue.
 */
private fun createValue(value: String?, valueType: Value.ValueType?): Value? {
    return when (valueType) {
        Value.ValueType.TextValue -> {
            value?.let { Value.TextValue(it) }
        }
        Value.ValueType.IntegerValue -> {
            value?.toIntOrNull()?.let { Value.IntegerValue(it) }
        }
        Value.ValueType.DoubleValue -> {
            value?.toDoubleOrNull()?.let { Value.DoubleValue(it) }
        }
        Value.ValueType.UrlValue -> {
            // Unlike the other branches, value goes straight to URLUtils.parseUri without a null
            // check here. The result is null whenever parseUri returns null.
            URLUtils.parseUri(value)?.let { Value.UrlValue(it) }
        }
        Value.ValueType.DateValue -> {
            value?.let { Value.DateValue(it) }
        }
        Value.ValueType.DateTimeValue -> {
            value?.let { Value.DateTimeValue(it) }
        }
        else -> {
            // A missing value type is treated as text
            value?.let { Value.TextValue(it) }
        }
    }
}

/**
 * The inverse of createValue, used when storing single values. Numbers use Kotlin toString, so 3.0
 * becomes "3.0", which parses back only under DoubleValue. Text, date and date-time values pass
 * through unchanged.
 */
fun Value.valueToString(): String {
    return when (this) {
        is Value.DateTimeValue -> this.dateTimeValue
        is Value.DateValue -> this.dateValue
        is Value.DoubleValue -> this.doubleValue.toString()
        is Value.IntegerValue -> this.integerValue.toString()
        is Value.TextValue -> this.textValue
        is Value.UrlValue -> this.urlValue.toString()
    }
}
