/*
 * Renders one form text field in Compose and keeps its text in local state tied to the input's id.
 * On every composition, that text is copied back into the shared Input.TextInput. Each edit is
 * trimmed to the maximum character count before it is stored, and then the caller's callback
 * fires. The supporting row shows any validation error and, once 80% of the limit is used, a count
 * against the limit. A private extension maps the input's keyboard type to a Compose KeyboardType,
 * treating null as plain text.
 */
package com.salesforce.android.smi.ui.internal.screens.form.components.inputs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.screens.form.util.toErrorMessage
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import com.salesforce.android.smi.ui.internal.theme.branding

/**
 * Defines a form input composable that renders a [Input.TextInput].
 *
 * @param modifier A [Modifier] to place on the top level component returned by this composable.
 * @param textInput The [Input.TextInput] specifying the content and behavior of this input.
 * @param validationError The validation error to show for this input, or null if there is none.
 * @param onInputChanged Callback invoked when the user changes the text of the input.
 */
@Composable
internal fun FormTextInput(
    modifier: Modifier = Modifier,
    textInput: Input.TextInput,
    validationError: Input.ValidationError?,
    onInputChanged: () -> Unit,
) {
    // The state is keyed on the id, so a different id starts fresh from textInput.value, while the
    // same id keeps the user's text across recompositions. The cursor starts at the end of the
    // text: "abc" puts it at 3, and a null value gives empty text with the cursor at 0.
    val textFieldState = remember(textInput.id) {
        mutableStateOf(
            TextFieldValue(
                text = textInput.value.orEmpty(),
                selection = TextRange(textInput.value?.length ?: 0),
            ),
        )
    }

    // The input's value is written here, during composition, rather than inside onValueChange, so
    // it takes the text held in state on each recomposition.
    textInput.value = textFieldState.value.text

    // Only the Multiline type allows several lines; any other type, including null, gives a
    // single-line field.
    val isSingleLine = textInput.textInputType != Input.TextInput.TextInputType.Multiline

    // if this input is required, append this info to the label
    val label = if (textInput.required == true) {
        // required is compared with true because it is nullable, so null counts as not required
        // and the plain title is used.
        stringResource(R.string.smi_form_message_required, textInput.label.title)
    } else {
        textInput.label.title
    }

    // With a limit, an edit is cut to its first maximumCharacterCount characters. For example, a
    // limit of 5 and a pasted "abcdefgh" store "abcde". Without a limit the value is stored as
    // typed.
    OutlinedTextField(
        modifier = modifier.fillMaxWidth(),
        value = textFieldState.value,
        onValueChange = { value ->
            val newValue = textInput.maximumCharacterCount?.let { maximumCharacterCount ->
                value.copy(
                    text = value.text.substring(
                        0,
                        // never cut past the end of the entered text
                        maximumCharacterCount.toInt().coerceAtMost(value.text.length),
                    ),
                )
            } ?: value

            textFieldState.value = newValue

            onInputChanged.invoke()
        },
        label = {
            Text(text = label)
        },
        placeholder = {
            textInput.placeholder?.let { Text(text = it) }
        },
        prefix = {
            textInput.prefixText?.let {
                Text(text = it)
            }
        },
        supportingText = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 lets the error text take the spare width, so the counter stays at the
                // end. With no error the text is empty, but the row keeps the same layout.
                Text(
                    modifier = Modifier.weight(1f),
                    text = validationError?.toErrorMessage(
                        context = LocalContext.current,
                    ).orEmpty(),
                )

                // The counter appears only when the text reaches 80% of the limit. For example,
                // with a limit of 10 it shows from 8 characters, as "8" against "10" through the
                // divider string. The limit is converted with toInt, so any fraction is dropped.
                textInput.maximumCharacterCount?.takeIf {
                    textFieldState.value.text.length.toDouble() / it.toInt() >= 0.80
                }?.let {
                    Text(
                        text = stringResource(
                            R.string.smi_form_message_divider,
                            textFieldState.value.text.length,
                            it.toInt(),
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = if (validationError != null) {
                            // The counter uses the theme's error color while a validation error is
                            // shown, and otherwise a branding color.
                            MaterialTheme.colorScheme.error
                        } else {
                            MaterialTheme.branding.form.formOptionTextError
                        },
                        textAlign = TextAlign.End,
                    )
                }
            }
        },
        singleLine = isSingleLine,
        keyboardOptions = KeyboardOptions(
            keyboardType = textInput.keyboardType.toKeyboardType(),
        ),
        isError = validationError != null,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.branding.form.formInputText,
            unfocusedTextColor = MaterialTheme.branding.form.formInputText,
            focusedBorderColor = MaterialTheme.branding.form.formInputBorder,
            unfocusedBorderColor = MaterialTheme.branding.form.formCellIconDisabled,
            errorBorderColor = MaterialTheme.branding.form.formInputBorderError,
            focusedLabelColor = MaterialTheme.branding.form.formInputTitleText,
            unfocusedLabelColor = MaterialTheme.branding.form.formInputTitleText,
        ),
    )
}

/**
 * Shows the field with sample data inside the SDK theme, with no error and a callback that does
 * nothing.
 */
@Composable
private fun FormTextInputPreview() {
    val textInput = PreviewTestData.textInput

    SMITheme {
        FormTextInput(
            textInput = textInput,
            validationError = null,
            onInputChanged = {},
        )
    }
}

// Private Extension Functions
private fun Input.TextInput.TextKeyboardType?.toKeyboardType(): KeyboardType = when (this) {
    // A missing type and Default both give the standard text keyboard.
    null,
    Input.TextInput.TextKeyboardType.Default,
    -> KeyboardType.Text

    Input.TextInput.TextKeyboardType.AsciiCapable -> KeyboardType.Ascii
    // NumbersAndPunctuation shares the Decimal keyboard with DecimalPad.
    Input.TextInput.TextKeyboardType.NumbersAndPunctuation -> KeyboardType.Decimal
    Input.TextInput.TextKeyboardType.URL -> KeyboardType.Uri
    Input.TextInput.TextKeyboardType.NumberPad -> KeyboardType.Number
    Input.TextInput.TextKeyboardType.PhonePad -> KeyboardType.Phone
    // NamePhonePad, Twitter and WebSearch all fall back to the plain Text keyboard.
    Input.TextInput.TextKeyboardType.NamePhonePad -> KeyboardType.Text
    Input.TextInput.TextKeyboardType.EmailAddress -> KeyboardType.Email
    Input.TextInput.TextKeyboardType.DecimalPad -> KeyboardType.Decimal
    Input.TextInput.TextKeyboardType.Twitter -> KeyboardType.Text
    Input.TextInput.TextKeyboardType.WebSearch -> KeyboardType.Text
}
