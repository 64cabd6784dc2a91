package com.salesforce.android.smi.core.internal.data.local.dto.prechat

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen creates no adapter for this class, so its JSON form comes from the adapter the
 * Moshi instance resolves at runtime. A null isTermsAndConditionsRequired stays null.
 */
@JsonClass(generateAdapter = false)
internal data class DatabaseTermsAndConditions(
    // Boolean specifying whether Terms & Conditions is enabled
    val isTermsAndConditionsEnabled: Boolean,

    // Boolean specifying whether Terms & Conditions is a required field.
    val isTermsAndConditionsRequired: Boolean?,

    // The label for the Terms & Conditions checkbox.
    var label: String?,

    // Boolean tracking whether user has checked Terms & Conditions field
    val isChecked: Boolean,

    // The error type in the case where the checkbox is not checked.
    val errorType: PreChatErrorType,
) {

    /**
     * Copies every field one to one from the network model, errorType included.
     */
    constructor(
        termsAndConditions: TermsAndConditions
    ) : this(
        isTermsAndConditionsEnabled = termsAndConditions.isTermsAndConditionsEnabled,
        isTermsAndConditionsRequired = termsAndConditions.isTermsAndConditionsRequired,
        label = termsAndConditions.label,
        isChecked = termsAndConditions.isChecked,
        errorType = termsAndConditions.errorType,
    )
}
