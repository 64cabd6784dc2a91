/*
 * Turns a form-input validation error into the text shown to the user, reading each message from
 * the app's string resources through the given context.
 */
package com.salesforce.android.smi.ui.internal.screens.form.util

import android.content.Context
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputValidationError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.SelectInput.SelectInputValidationError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.TextInput.TextInputValidationError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.ValidationError
import com.salesforce.android.smi.ui.R

@Suppress("ComplexMethod")
internal fun ValidationError.toErrorMessage(context: Context): String? {
  // Nested when blocks match the error family first and then the value within it. Any other
  // ValidationError subtype falls to else and yields null, so callers must handle null as well as
  // the empty string returned for MaxCharacters.
  return when (this) {
    is InputValidationError -> {
      when (this) {
        InputValidationError.Required -> context.getString(R.string.smi_form_message_text_input_required_message)
      }
    }
    is SelectInputValidationError -> {
      when (this) {
        SelectInputValidationError.RequiredOneOrMore -> context.getString(R.string.smi_form_message_option_required_message)
      }
    }
    is TextInputValidationError -> {
      when (this) {
        // Email and URL format failures each have their own message.
        TextInputValidationError.EmailAddress -> context.getString(R.string.smi_form_message_text_invalid_email)
        TextInputValidationError.URL -> context.getString(R.string.smi_form_message_text_invalid_url)
        // No message is shown for this error
        TextInputValidationError.MaxCharacters -> ""
      }
    }
    else -> null
  }
}
