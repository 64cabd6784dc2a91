/*
 * Renders one pre-chat form field as a themed checkbox beside its label and keeps the field
 * object's userInput and errorType in step with it. The checked state lives in local Compose state
 * seeded from the field, and each recomposition copies it back into userInput. When showError is
 * set, every toggle reruns the field's validate() and the mapped error text appears below the row.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.isUserInputTrue
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun FormCheckbox(
    formField: FormField,
    modifier: Modifier = Modifier,
    showError: Boolean = false,
    readOnly: Boolean = false,
    updateFormField: Boolean = true,
) {
    val branding = MaterialTheme.branding.preChat

    // Keyed on showError, so turning error display on or off resets the shown error to whatever
    // the field holds at that moment.
    var errorType by remember(showError) { mutableStateOf(formField.errorType) }
    // No key here, so later changes to the field's input do not reseed the box. The next statement
    // runs on every recomposition, so an unchecked box is stored as an empty string.
    var checked by remember { mutableStateOf(formField.isUserInputTrue) }
    // Only a checked box counts as user input.
    formField.userInput = if (checked.toString() == "true") checked.toString() else ""

    val label = formField.mapToLabel()

    val colors = CheckboxDefaults.colors(
        checkedColor = branding.prechatTextActive,
        uncheckedColor = branding.prechatBorder,
        disabledCheckedColor = branding.prechatDisabled,
    )
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = {
                if (updateFormField) {
                    // With updateFormField false the click is ignored and the box keeps its state.
                    // Unchecking writes "false" here, but the following recomposition replaces it
                    // with an empty string.
                    checked = it
                    formField.userInput = "$it"
                }
                if (showError) {
                    formField.errorType = formField.validate()
                    errorType = formField.errorType
                }
            },
            modifier = modifier,
            enabled = !readOnly,
            colors = colors,
        )
        Text(
            text = label,
            color = branding.prechatText,
        )
    }
    // A null mapping means there is no error text, so nothing is drawn below the row.
    errorType.mapToString()?.let {
        PreChatValidationError(
            text = it,
            isError = showError,
        )
    }
}
