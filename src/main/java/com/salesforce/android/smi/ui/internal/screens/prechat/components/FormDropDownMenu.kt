/*
 * Shows a read-only outlined text field for a pre-chat form that opens a Material 3 exposed
 * dropdown of choice-list labels. The chosen index lives in saveable local state seeded from the
 * selectedIndex parameter. Clicking an item updates that state, reports the index and item through
 * onItemSelected, then closes the menu. Pre-chat branding colors style the field, and errorType
 * drives both the error outline and the supporting validation message. A preview composable feeds
 * it sample choice-list values and keeps its own copy of the index.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.tooling.preview.Preview

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatValidationError
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Standard form drop down menu designed from material components.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FormDropdownMenu(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String,
    items: List<ChoiceListValue>,
    errorType: PreChatErrorType = PreChatErrorType.None,
    validationVisible: Boolean,
    selectedIndex: Int,
    imeOptions: ImeOptions,
    onItemSelected: (Int, ChoiceListValue) -> Unit,
) {
    // Menu visibility uses plain remember, so an open menu closes again after activity recreation,
    // while the selection below is restored.
    var expanded by remember { mutableStateOf(false) }
    // The parameter is read only when this state is first created, so a later change to
    // selectedIndex from the caller does not move the displayed selection; the saved value also
    // survives configuration changes.
    var selectedItemSelectedIndex by rememberSaveable { mutableIntStateOf(selectedIndex) }
    // The branding object supplies the colors used below, which the with block at the inner column
    // brings into scope by their bare names.
    val prechatBranding = MaterialTheme.branding.preChat

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val formFieldTag = "FORM_DROP_DOWN_MENU"
        // Tapping the anchored text field flips expanded, so one tap opens the menu and the next
        // closes it.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .testTag(formFieldTag)
        ) {

            // Inside this block, names such as prechatText and prechatError resolve as members of
            // the pre-chat branding.
            with(prechatBranding) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The same branding text color is used for focused, unfocused and disabled
                    // text, so disabling the field does not change its text color.
                    val inputColors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = prechatText,
                        unfocusedTextColor = prechatText,
                        disabledTextColor = prechatText,
                        // container color
                        focusedContainerColor = prechatInputBackground,
                        unfocusedContainerColor = prechatInputBackground,
                        errorContainerColor = prechatInputBackground,
                        // border color
                        focusedBorderColor = prechatTextActive,
                        disabledBorderColor = prechatBorder,
                        errorBorderColor = prechatError,
                        // label color
                        focusedLabelColor = prechatTextActive,
                        unfocusedLabelColor = prechatText,
                        disabledLabelColor = prechatText,
                        // placeholder
                        errorPlaceholderColor = prechatError
                    )
                    // An index outside the list yields an empty field; for example the preview's
                    // starting index of -1 makes getOrNull return null, so value becomes "".
                    val value = items.getOrNull(selectedItemSelectedIndex)?.label ?: ""
                    // Typing is ignored and the field is read-only, so its text changes only when
                    // a menu item is picked. The caller's modifier is applied here as well as on
                    // the outer column.
                    OutlinedTextField(
                        value = value,
                        onValueChange = { /* ignore */ },
                        modifier = modifier
                            .menuAnchor(
                                type = MenuAnchorType.PrimaryNotEditable,
                                enabled = true
                            )
                            .fillMaxWidth(),
                        enabled = enabled,
                        readOnly = true,
                        label = { Text(label) },
                        trailingIcon = {
                            if (enabled) {
                                // The arrow icon reflects the open or closed state and is drawn
                                // only while the field is enabled.
                                ExposedDropdownMenuDefaults.TrailingIcon(
                                    expanded = expanded
                                )
                            }
                        },
                        supportingText = {
                            errorType.mapToString()?.let { errorMessage ->
                                PreChatValidationError(
                                    isError = validationVisible,
                                    text = errorMessage
                                )
                            }
                        },
                        isError = errorType != PreChatErrorType.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = imeOptions.keyboardType,
                            imeAction = imeOptions.imeAction
                        ),
                        colors = inputColors
                    )

                    // Visibility is forced to false when disabled, so the menu stays hidden even
                    // if expanded was already true. Dismissing it by tapping outside only resets
                    // expanded.
                    ExposedDropdownMenu(
                        expanded = if (enabled) expanded else false,
                        onDismissRequest = {
                            expanded = false
                        },
                        modifier = modifier.fillMaxWidth()
                    ) {
                        // indexOf returns the first equal element, so if two items compare equal,
                        // picking the second stores and reports the first one's index. The local
                        // index is set before the callback runs, and the menu closes last.
                        items.forEach { item ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        text = item.label
                                    )
                                },
                                onClick = {
                                    selectedItemSelectedIndex = items.indexOf(item)
                                    onItemSelected(items.indexOf(item), item)
                                    expanded = false
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview that renders the dropdown under SMITheme using sample choice-list values.
 */
@Composable
@Preview(
    name = "FormDropDownMenuPreview",
    showBackground = true
)
private fun FormDropDownMenu() {
    // Starting at -1 means nothing is selected, so the field first renders empty.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    SMITheme {
        // The callback writes back to the preview's own state, but the dropdown keeps showing its
        // internally saved index, since that index reads the parameter only once.
        FormDropdownMenu(
            modifier = Modifier.fillMaxWidth(),
            label = "Test",
            items = PreviewTestData.choiceListField.choiceList.choiceListValues,
            selectedIndex = selectedIndex.intValue,
            validationVisible = true,
            imeOptions = ImeOptions(),
            onItemSelected = { index, _ ->
                selectedIndex.intValue = index
            }
        )
    }
}
