/*
 * Boolean checks on a conversation's pre-chat fields and terms-and-conditions settings; a missing
 * field list or settings object reads as false.
 */
package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.conversation.Conversation

/**
 * True as soon as at least one field has input, not only when all do.
 */
internal fun Conversation.hasCompletedFields(): Boolean {
    return preChatFields?.any { field ->
        field.userInput.isNotEmpty()
    } ?: false
}

internal fun Conversation.hasVisiblePreChat(): Boolean {
    return preChatFields?.any { field ->
        !field.isHidden
    } ?: false
}

internal fun Conversation.isTermsAndConditionsEnabled(): Boolean {
    return termsAndConditions?.isTermsAndConditionsEnabled ?: false
}
