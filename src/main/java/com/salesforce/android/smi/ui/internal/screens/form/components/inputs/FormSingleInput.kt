/*
 * Renders a single form input by choosing, from the input's concrete Input subtype, the matching
 * form component and passing that component the current validation error, which may be null.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.runtime.Composable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input

@Composable
internal fun FormSingleInput(
    input: Input,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit
) {
    // Only the text input receives onInputChanged, and any subtype not matched here renders
    // nothing.
    when (input) {
        is Input.DatePickerInput -> FormDatePickerInput(input, validationError)

        is Input.OptionPickerInput -> FormOptionPickerInput(input, validationError)

        is Input.SelectInput -> FormSelectInput(input, validationError)

        // The leading modifier parameter keeps its default value.
        is Input.TextInput -> FormTextInput(
            textInput = input,
            validationError = validationError,
            onInputChanged = onInputChanged
        )

        else -> {}
    }
}
