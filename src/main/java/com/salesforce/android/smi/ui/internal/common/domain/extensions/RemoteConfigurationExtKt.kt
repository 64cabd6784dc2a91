package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration

internal fun RemoteConfiguration.isTermsAndConditionsEnabled() = termsAndConditions?.isTermsAndConditionsEnabled ?: false

/**
 * Returns true if the conversation client is configured with a pre-chat form.
 */
internal fun RemoteConfiguration.isPreChatEnabled(): Boolean = forms.isNotEmpty()

/**
 * Returns true if any of the form fields are hidden.
 */
internal fun RemoteConfiguration.isHiddenPreChatEnabled(): Boolean {
    // Only the first form is checked; a missing form or null list yields false.
    return isPreChatEnabled() && forms.firstOrNull()?.hiddenFormFields?.isNotEmpty() == true
}

/**
 * Returns true if any of the form fields are Visible.
 */
internal fun RemoteConfiguration.isVisiblePreChatEnabled(): Boolean {
    return isPreChatEnabled() && forms.firstOrNull()?.formFields?.isNotEmpty() == true
}

/**
 * Returns true if there is a visible pre-chat form.
 */
internal fun RemoteConfiguration.isVisiblePreChatFormEnabled(): Boolean {
    // Terms and conditions alone require the visible form, even without visible fields.
    return isTermsAndConditionsEnabled() || (isPreChatEnabled() && isVisiblePreChatEnabled())
}

/**
 * Returns true if configured with a hidden pre-chat form, and no visible form.
 *
 * If there is a visible form, please procced with the visible form.
 */
internal fun RemoteConfiguration.isOnlyHiddenPreChatEnabled(): Boolean {
    // False whenever a visible form exists, even if hidden fields are present.
    return !isVisiblePreChatFormEnabled() && isHiddenPreChatEnabled()
}
