/*
 * Renders a single-choice option list for a form field and keeps the field's value in sync with
 * the choice. The selection lives in remembered state keyed by the input id, so a different input
 * starts from its own stored value. The selection is copied back into the input on every
 * recomposition. Tapping the selected option again clears it.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormOptionPickerInput(
    optionPickerInput: Input.OptionPickerInput,
    validationError: Input.ValidationError?,
) {
    // Keying remember on the id keeps a stale selection from carrying over when the composable is
    // reused for another input.
    var selectedOption: OptionItem.TypedOptionItem.TitleOptionItem? by remember(optionPickerInput.id) { mutableStateOf(optionPickerInput.value) }
    optionPickerInput.value = selectedOption

    FormOptionPicker(
        optionPickerInput.optionItems,
        selectedOption,
        validationError,
        MaterialTheme.icons.check
    ) {    selectedOption = if (selectedOption == it) {
        null
    } else {
        it
    }}
}
