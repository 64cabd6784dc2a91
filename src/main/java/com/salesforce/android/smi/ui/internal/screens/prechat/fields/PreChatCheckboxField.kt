/*
 * Places one pre-chat field's checkbox in a full-width column and derives the checkbox's enabled
 * and write-back flags from the field's editability. A preview renders it with sample data inside
 * the app theme.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.components.FormCheckbox
import com.salesforce.android.smi.ui.internal.theme.SMITheme

@Composable
internal fun PreChatCheckboxField(
    modifier: Modifier = Modifier,
    preChatField: PreChatField,
    readOnly: Boolean = false,
    showError: Boolean = false,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A non-editable field is always shown disabled and never written on toggle, even when the
        // caller passes readOnly = false.
        FormCheckbox(
            formField = preChatField,
            showError = showError,
            readOnly = readOnly || !preChatField.isEditable,
            updateFormField = preChatField.isEditable,
        )
    }
}

@Composable
private fun PreChatCheckboxFieldPreview() {
    val preChatField = PreviewTestData.preChatField
    SMITheme {
        PreChatCheckboxField(modifier = Modifier, preChatField = preChatField)
    }
}
