/*
 * Connects a SelectInput to FormOptionPicker, keeping the chosen options in Compose state and
 * copying them back into the input on every recomposition. A tap on an unchosen option adds it
 * when multipleSelection is set and otherwise replaces the whole selection. A tap on a chosen
 * option removes it.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.SelectInput
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.ValidationError
import com.salesforce.android.smi.ui.internal.theme.icons

@Composable
internal fun FormSelectInput(
    selectInput: SelectInput,
    validationError: ValidationError?
) {
    // Selection is kept per input id and mirrored into the input's value.
    var selectedOptions by remember(selectInput.id) { mutableStateOf(selectInput.value) }

    // This assignment runs during composition, so selectInput.value always matches the options on
    // screen once each recomposition finishes.
    selectInput.value = selectedOptions

    val painter = MaterialTheme.icons.check

    // The callback starts from selectInput.value, which holds the same list as selectedOptions
    // because of the assignment above. Assigning a new list to the state then triggers
    // recomposition.
    FormOptionPicker(
        optionItems = selectInput.optionItems,
        selectedOptionItems = selectedOptions,
        validationError = validationError,
        painter = painter,
        onItemSelected = {
            val updatedOptions = selectInput.value.toMutableList()
            val position = updatedOptions.indexOfFirst { item -> item.optionId == it.optionId }
            // the position was not found, add the new item. Otherwise, remove the item from the list.
            if (position == -1) {
                // Example: with [A] selected, tapping B gives [A, B] in multi-select mode and [B]
                // in single-select mode.
                if (selectInput.multipleSelection) {
                    updatedOptions.add(it)
                } else {
                    updatedOptions.clear()
                    updatedOptions.add(it)
                }
            } else {
                // Example: tapping B again after that removes it, leaving [A] or an empty list.
                updatedOptions.removeAt(position)
            }
            selectedOptions = updatedOptions
        }
    )
}
