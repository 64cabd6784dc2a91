/*
 * Holds a terms-and-conditions checkbox as a FormField whose input string mirrors a Boolean. It
 * fails validation only when it is enabled, required and unchecked.
 */
package com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions

import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

/**
 * The terms the end user accepts before the conversation starts; the input is "true" once checked.
 */
data class TermsAndConditions(
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean? = null,
    val label: String? = null,
) : FormField {
    /**
     * isChecked, errorType and isEditable are declared in the body, not the constructor, so
     * equals, hashCode and copy ignore them.
     */
    var isChecked: Boolean = false

    override var userInput: String
        get() = isChecked.toString()
        set(value) {
            // Any value other than exactly "true" unchecks the box, so "TRUE" or "yes" clears it.
            isChecked = value == "true"
        }
    override var errorType: PreChatErrorType = PreChatErrorType.None
    override var isEditable: Boolean = true
    override val isValid: Boolean get() = validate() == PreChatErrorType.None

    override fun validate(): PreChatErrorType =
        if (isTermsAndConditionsEnabled && isTermsAndConditionsRequired == true && !isChecked) {
            PreChatErrorType.RequiresTermsAccepted
        } else {
            PreChatErrorType.None
        }
}
