/*
 * Shows a pre-chat choice-list field as a dropdown and keeps the chosen value in the field's
 * userInput. The field's values plus a "None" entry are sorted by order. A starting choice is
 * picked, written back into userInput, and used to find the starting index. A user pick then
 * updates the index, the choice and userInput, and re-validates only while validation is shown.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormDropdownMenu
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * The local errorType is re-read from the field whenever showValidation changes, so turning
 * validation on shows the field's stored error.
 */
@Composable
internal fun PreChatSelectionField(
    modifier: Modifier = Modifier,
    readOnly: Boolean,
    preChatField: ChoiceListField,
    showValidation: Boolean = false,
    imeOptions: ImeOptions
) {
    // Start from the field's current error type
    var errorType by remember(showValidation) { mutableStateOf(preChatField.errorType) }

    // "None" selection option
    val none = ChoiceListValue(-1, "", "", true, stringResource(R.string.smi_pre_chat_choice_list_none))
    // Track if the user interacts with the dropdown
    var interacted by rememberSaveable { mutableStateOf(false) }

    // This is remembered without keys, so the list is built once and is not rebuilt if a different
    // preChatField is passed later.
    val choiceList = remember {
        mutableStateOf(
            preChatField.choiceList.choiceListValues
                .plus(none)
                .sortedWith { a, b -> compareValues(a.order, b.order) }
        )
    }

    var selectedChoice by remember {
        mutableStateOf(
            if (readOnly) {
                // Read-only mode shows whatever userInput already holds; if nothing matches,
                // selectedChoice is null and nothing is selected.
                choiceList.value.firstOrNull { it.choiceListValueName == preChatField.userInput }
            } else {
                // lastOrNull means that when several values are marked default, the one latest in
                // sort order wins.
                choiceList.value.lastOrNull { it.isDefaultValue }
            }
        )
    }

    // Until the user picks, the starting choice is pushed into userInput so the form carries it; a
    // null choice leaves userInput unchanged.
    if (!interacted) {
        selectedChoice?.choiceListValueName?.let { preChatField.userInput = it }
    }
    // This must run after the write-back above, because it looks up userInput; it gives -1 when no
    // entry matches.
    var selectedIndex by remember {
        mutableIntStateOf(
            choiceList.value.indexOfFirst { it.choiceListValueName == preChatField.userInput }
        )
    }
    FormDropdownMenu(
        modifier = modifier.fillMaxWidth(),
        enabled = preChatField.isEditable && !readOnly,
        label = preChatField.mapToLabel(),
        items = choiceList.value,
        errorType = errorType,
        validationVisible = showValidation,
        selectedIndex = selectedIndex,
        imeOptions = imeOptions,
        onItemSelected = { index, optionSelected ->
            selectedIndex = index
            selectedChoice = optionSelected
            preChatField.userInput = selectedChoice?.choiceListValueName ?: ""
            interacted = true

            if (showValidation) {
                // The result is stored on the field and copied into local state so the dropdown
                // recomposes with the new error.
                preChatField.errorType = preChatField.validate()
                errorType = preChatField.errorType
            }
        }
    )
}

@Preview(name = "SelectionField")
@Composable
private fun PreChatSelectionFieldPreview() {
    // Setting a RequiredField error, together with showValidation = true, shows the error styling
    // in the preview.
    val field = PreviewTestData.choiceListField.apply {
        errorType = PreChatErrorType.RequiredField
    }

    SMITheme {
        PreChatSelectionField(
            readOnly = false,
            preChatField = field,
            showValidation = true,
            imeOptions = ImeOptions.Default
        )
    }
}
