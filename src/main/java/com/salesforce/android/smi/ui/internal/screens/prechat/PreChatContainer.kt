/*
 * Lays out the pre-chat form body from the list of visible form fields. The container splits that
 * list into one terms-and-conditions entry and the input fields sorted by their order. It then
 * picks a static column or a lazy list. Each input field goes through PreChatFieldItem, which
 * chooses a composable by field kind and type. In SubmissionReceipt mode every control is
 * read-only, and isEnabled turns validation display on or off.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.screens.prechat.components.PreChatTitle
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatCheckboxField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatTextField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.TermsAndConditionsField
import com.salesforce.android.smi.ui.internal.screens.prechat.fields.PreChatSelectionField
import com.salesforce.android.smi.ui.internal.screens.prechat.util.keyBoardType
import com.salesforce.android.smi.ui.internal.theme.SMIDimens

@Composable
internal fun PreChatFormContainer(
    modifier: Modifier = Modifier,
    visibleFields: List<FormField>,
    isEnabled: Boolean,
    viewMode: PreChatViewMode
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(SMIDimens.Padding.extraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the first TermsAndConditions is kept; any later ones are dropped.
        val tc = visibleFields.filterIsInstance<TermsAndConditions>().firstOrNull()
        // Entries that are neither PreChatField nor TermsAndConditions are dropped here. For
        // example, orders 3, 1, 2 render as 1, 2, 3.
        val inputFields = visibleFields.filterIsInstance<PreChatField>().sortedBy { it.order }

        // A form holding only the terms and conditions is shown without a lazy list
        when {
            (visibleFields.size == 1 && tc != null) -> {
                StaticColumnLayout(
                    mode = viewMode,
                    conditions = tc,
                    isEnabled = isEnabled
                )
            }
            else -> {
                LazyColumnLayout(
                    mode = viewMode,
                    conditions = tc,
                    isEnabled = isEnabled,
                    fields = inputFields
                )
            }
        }
    }
}

@Composable
private fun LazyColumnLayout(
    mode: PreChatViewMode,
    conditions: TermsAndConditions?,
    isEnabled: Boolean,
    fields: List<PreChatField>
) {
    // This is read once per composition so that every item's keyboard actions act on the same
    // focus manager.
    val focusManager = LocalFocusManager.current
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(SMIDimens.Padding.small)
    ) {
        // The title is the first lazy item, so it scrolls away with the fields.
        item {
            PreChatTitle(mode)
        }
        itemsIndexed(fields) { index, field ->
            val imeAction = if (index == fields.lastIndex) ImeAction.Done else ImeAction.Next
            // Both handlers are supplied, and the keyboard only fires the one matching the chosen
            // IME action.
            val keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
                onNext = { focusManager.moveFocus(FocusDirection.Next) }
            )

            PreChatFieldItem(
                mode = mode,
                isEnabled = isEnabled,
                field = field,
                imeAction = imeAction,
                keyboardActions = keyboardActions
            )
        }
        // The terms block goes after all input fields. It is left out when the form has none.
        conditions?.let { notNullConditions ->
            item {
                TermsAndConditionsField(
                    enabled = isEnabled,
                    readOnly = mode == PreChatViewMode.SubmissionReceipt,
                    termsAndConditions = notNullConditions
                )
            }
        }
    }
}

@Composable
private fun StaticColumnLayout(
    mode: PreChatViewMode,
    conditions: TermsAndConditions,
    isEnabled: Boolean,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreChatTitle(mode)
        // Inside the column, the weight-1 spacer takes all free height, which pushes the terms
        // block to the bottom. The tag lets UI tests find this spacer.
        Spacer(
            modifier = Modifier
                .testTag("TERMS_ONLY_SPACER")
                .weight(1f)
        )
        TermsAndConditionsField(
            Modifier,
            enabled = isEnabled,
            readOnly = mode == PreChatViewMode.SubmissionReceipt,
            termsAndConditions = conditions
        )
    }
}

@Composable
private fun PreChatFieldItem(
    mode: PreChatViewMode,
    isEnabled: Boolean,
    field: FormField,
    imeAction: ImeAction,
    keyboardActions: KeyboardActions
) {
    // ChoiceListField is tested first, so it takes precedence over the general PreChatField branch
    // for any value matching both.
    when (field) {
        is ChoiceListField -> {
            // The selection field receives IME options but not the keyboard actions, so Next and
            // Done do not move or clear focus from here.
            PreChatSelectionField(
                readOnly = mode == PreChatViewMode.SubmissionReceipt,
                showValidation = isEnabled,
                preChatField = field,
                imeOptions = ImeOptions.Default.copy(
                    keyboardType = field.keyBoardType,
                    imeAction = imeAction
                )
            )
        }

        is PreChatField -> {
            when (field.type) {
                // These types, including the ChoiceList type on a plain PreChatField, all render
                // as a single-line text input. The keyboard type comes from the field.
                PreChatFieldType.Text,
                PreChatFieldType.Email,
                PreChatFieldType.Phone,
                PreChatFieldType.Number,
                PreChatFieldType.ChoiceList -> {

                    PreChatTextField(
                        validateOnChange = isEnabled,
                        readOnly = mode == PreChatViewMode.SubmissionReceipt,
                        preChatField = field,
                        keyboardActions = keyboardActions,
                        imeOptions = ImeOptions.Default.copy(
                            singleLine = true,
                            keyboardType = field.keyBoardType,
                            imeAction = imeAction
                        )
                    )
                }
                PreChatFieldType.Checkbox -> {
                    // The checkbox gets neither IME options nor keyboard actions, so it is skipped
                    // by the Next chain's keyboard handling.
                    PreChatCheckboxField(
                        showError = isEnabled,
                        readOnly = mode == PreChatViewMode.SubmissionReceipt,
                        preChatField = field
                    )
                }
                else -> {}
            }
        }
    }
}
