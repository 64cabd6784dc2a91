/*
 * Renders one pre-chat text input that is bound to a PreChatField. Each edit is cut to the field's
 * maxLength and written back to the field's userInput. When validateOnChange is set, each edit
 * also runs the field's validation and stores the result on the field. Below the input it shows a
 * character counter once most of the allowed length is used, plus any validation message, which
 * PreChatValidationError displays only when asked to.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToString
import com.salesforce.android.smi.ui.internal.screens.prechat.util.mapToLabel
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

@Composable
internal fun PreChatTextField(
    modifier: Modifier = Modifier,
    preChatField: PreChatField,
    readOnly: Boolean = false,
    validateOnChange: Boolean = false,
    keyboardActions: KeyboardActions,
    imeOptions: ImeOptions,
) {
    val branding = MaterialTheme.branding.preChat
    // Text, container, border and label colors all come from the pre-chat branding palette, so
    // every state of the field follows the theme's pre-chat colors.
    val colors = with(branding) {
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = prechatText,
            unfocusedTextColor = prechatText,
            disabledTextColor = prechatText,
            focusedContainerColor = prechatInputBackground,
            unfocusedContainerColor = prechatInputBackground,
            errorContainerColor = prechatInputBackground,
            focusedBorderColor = prechatTextActive,
            disabledBorderColor = prechatDisabled,
            errorBorderColor = prechatError,

            focusedLabelColor = prechatTextActive,
            unfocusedLabelColor = prechatText,
            disabledLabelColor = prechatText,

            errorPlaceholderColor = prechatError,
        )
    }
    // This state has no remember keys, so it is seeded from the field's userInput only on first
    // composition. The cursor starts at the end of any prefilled text.
    var userTextFieldValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = preChatField.userInput,
                selection = TextRange(preChatField.userInput.length),
            ),
        )
    }
    // Keyed on validateOnChange, so toggling that flag resets the local error state to whatever
    // errorType the field holds at that moment.
    var errorType by remember(validateOnChange) { mutableStateOf(preChatField.errorType) }
    val label = preChatField.mapToLabel()

    Column {
        // A readOnly field is always disabled; otherwise the field's own isEditable decides. On
        // each edit the text is cut to min(maxLength, length): with maxLength 5, typing "abcdefg"
        // keeps "abcde". The truncated value is saved on the field before it is shown.
        OutlinedTextField(
            modifier = modifier
                .fillMaxWidth(),
            enabled = if (readOnly) false else preChatField.isEditable,
            readOnly = readOnly,
            value = userTextFieldValue,
            onValueChange = { newValue ->
                val maxValue = preChatField.maxLength.coerceAtMost(newValue.text.length)
                val userInput = newValue.text.substring(0, maxValue)
                val truncatedValue = newValue.copy(text = userInput)
                preChatField.userInput = truncatedValue.text
                userTextFieldValue = truncatedValue
                if (validateOnChange) {
                    // The validation result goes onto the field and is copied into local state.
                    // That copy is what makes isError and the message below recompose.
                    preChatField.validate().let {
                        preChatField.errorType = it
                        errorType = preChatField.errorType
                    }
                }
            },
            label = { Text(label) },
            isError = errorType != PreChatErrorType.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = imeOptions.keyboardType,
                imeAction = imeOptions.imeAction,
            ),
            keyboardActions = keyboardActions,
            colors = colors,
            supportingText = {
                if (!readOnly) {
                    // Puts a white background behind the counter and the error message, whatever
                    // color the container has.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White),
                    ) {
                        // The counter appears when the text fills at least 80% of maxLength. With
                        // a maxLength of 100 it appears at 80 characters and stays hidden at 79. A
                        // maxLength of 0 gives 0.0/0, which is NaN, so the comparison fails and no
                        // counter is drawn.
                        val textLength = userTextFieldValue.text.length
                        // The character counter is shown once 80% of the maximum length is used
                        preChatField.maxLength.takeIf { textLength.toDouble() / it >= 0.80 }?.let { maxLength ->
                            Text(
                                modifier = Modifier
                                    .background(Color.White)
                                    .testTag("PRE_CHAT_CHAR_COUNT"),
                                text = stringResource(R.string.smi_form_message_divider, textLength, maxLength),
                                // The error state is read here so the counter recomposes along with it
                                color = when (errorType) {
                                    else -> MaterialTheme.colorScheme.onSurfaceVariant
                                },
                                textAlign = TextAlign.End,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // A null mapping means no message. The message only shows while
                        // validateOnChange is true, even though the red border follows errorType
                        // either way.
                        errorType.mapToString()?.let {
                            PreChatValidationError(
                                text = it,
                                isError = validateOnChange,
                            )
                        }
                    }
                }
            },
        )
    }
}

/**
 * Uses the sample field with readOnly and validateOnChange left false, so the field is editable
 * and does not validate as it is typed in.
 */
@Preview
@Composable
private fun PreChatTextFieldPreview() {
    val preChatField = PreviewTestData.preChatField
    SMITheme {
        PreChatTextField(
            modifier = Modifier,
            preChatField = preChatField,
            keyboardActions = KeyboardActions(),
            imeOptions = ImeOptions(),
        )
    }
}

/**
 * Renders error text in the branding's error color and the small body font size, unless the caller
 * passes other values.
 */
@Composable
internal fun PreChatValidationError(
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    text: String,
    textColor: Color = MaterialTheme.branding.preChat.prechatError,
    fontSize: TextUnit = MaterialTheme.typography.bodySmall.fontSize,
) {
    // When isError is false nothing is composed at all, so no space is kept for the message.
    if (isError) {
        Text(
            modifier = modifier,
            text = text,
            color = textColor,
            fontSize = fontSize,
        )
    }
}
