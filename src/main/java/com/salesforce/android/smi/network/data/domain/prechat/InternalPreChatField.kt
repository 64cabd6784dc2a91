/*
 * Holds a pre-chat field and its input, and checks that input with a validate function it shares
 * with InternalChoiceListField. isValid and validate recompute from the current input each time,
 * while errorType is a separate stored value that these checks never set.
 */
package com.salesforce.android.smi.network.data.domain.prechat

import android.util.Patterns

data class InternalPreChatField(
    override val name: String,
    override val order: Int = 0,
    override val labels: PreChatLabels = PreChatLabels(name),
    override val type: PreChatFieldType = PreChatFieldType.Text,
    override val required: Boolean = false,
    override val maxLength: Int = 0,
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
    override var isHidden: Boolean = false,
    override var isEditable: Boolean = true,
) : PreChatField {
    override val isValid: Boolean get() = validate() == PreChatErrorType.None

    override fun validate(): PreChatErrorType = validate(this)

    companion object {
        /** The rules of a pre-chat field: required, length, then the format its type asks for. */
        fun validate(field: PreChatField): PreChatErrorType {
            val input = field.userInput
            return when {
                // Empty input stops here: it is RequiredField when the field is required and None
                // otherwise, with no format checks, so an empty optional Email passes.
                input.isEmpty() -> if (field.required) PreChatErrorType.RequiredField else PreChatErrorType.None
                // A maxLength of 0 or less means no limit; with a limit of 10, an 11-character
                // input fails here before any format check.
                field.maxLength > 0 && input.length > field.maxLength -> PreChatErrorType.MaxLength
                field.type == PreChatFieldType.Email && !Patterns.EMAIL_ADDRESS.matcher(input).matches() -> PreChatErrorType.EmailFormat
                // Any text Kotlin parses as a Double passes, so "1e3" and "-2.5" count as numbers
                // but "1,000" does not.
                field.type == PreChatFieldType.Number && input.toDoubleOrNull() == null -> PreChatErrorType.NumberFormat
                field.type == PreChatFieldType.Phone && !Patterns.PHONE.matcher(input).matches() -> PreChatErrorType.PhoneFormat
                // A required checkbox must hold exactly "true"; empty input has already returned,
                // so this catches values such as "false".
                field.type == PreChatFieldType.Checkbox && field.required && input != "true" -> PreChatErrorType.RequiredField
                else -> PreChatErrorType.None
            }
        }
    }
}
