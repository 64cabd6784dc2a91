/*
 * Extension helpers that turn pre-chat domain values into UI values: whether a field's input means
 * true, which keyboard suits a field, and which display texts to show. The helpers that return
 * text are @Composable because stringResource needs a composition to resolve resources.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatViewMode

/**
 * Only the exact lowercase string "true" counts, so null, "TRUE" or "1" all give false.
 */
internal val FormField.isUserInputTrue: Boolean
    get() = userInput == "true"

@Suppress("DEPRECATION")
internal val PreChatField.keyBoardType: KeyboardType
    get() =
        when (this.type) {
            PreChatFieldType.Text -> KeyboardType.Text
            PreChatFieldType.Email -> KeyboardType.Email
            PreChatFieldType.Number -> KeyboardType.Number
            // Any field type not listed above falls through to an Ascii keyboard.
            PreChatFieldType.Phone -> KeyboardType.Phone
            else -> KeyboardType.Ascii
        }

/**
 * Subtypes other than PreChatField and TermsAndConditions get an empty label.
 */
@Composable
internal fun FormField.mapToLabel(): String =
    when (this) {
        is PreChatField -> {
            // A required field passes its display label into the required-field resource string,
            // and an optional field shows the display label unchanged.
            when (this.required) {
                true -> stringResource(R.string.smi_pre_chat_required, this.labels.display)
                false -> this.labels.display
            }
        }
        is TermsAndConditions -> {
            // Terms fields always get the fixed accept text and never use a label of their own.
            stringResource(R.string.smi_terms_and_conditions_accept)
        }

        else -> ""
    }

/**
 * Returns null for any error type not listed, so callers can show no message in that case.
 */
@Composable
internal fun PreChatErrorType.mapToString(): String? =
    when (this) {
        PreChatErrorType.RequiredField -> stringResource(R.string.smi_pre_chat_error_field_required)
        PreChatErrorType.EmailFormat -> stringResource(R.string.smi_pre_chat_error_valid_email_format)
        PreChatErrorType.NumberFormat -> stringResource(R.string.smi_pre_chat_error_valid_number_format)
        PreChatErrorType.PhoneFormat -> stringResource(R.string.smi_pre_chat_error_valid_phone_format)
        PreChatErrorType.RequiresTermsAccepted -> stringResource(R.string.smi_terms_and_conditions_error)
        else -> null
    }

@Composable
internal fun PreChatViewMode.mapToString(): String =
    when (this) {
        // Both start modes share the same title, and only the submission receipt mode gets its own
        // review title.
        PreChatViewMode.ConversationStart,
        PreChatViewMode.SessionStart,
        ->
            stringResource(R.string.smi_pre_chat_title)
        PreChatViewMode.SubmissionReceipt ->
            stringResource(R.string.smi_pre_chat_submission_review_title)
    }
