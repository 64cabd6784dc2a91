package com.salesforce.android.smi.network.data.domain.prechat

/**
 * A field the end user fills in before the conversation starts.
 */
interface FormField {
    var userInput: String
    var errorType: PreChatErrorType
    var isEditable: Boolean
    val isValid: Boolean

    /** The first rule the input breaks, or None. */
    fun validate(): PreChatErrorType
}
