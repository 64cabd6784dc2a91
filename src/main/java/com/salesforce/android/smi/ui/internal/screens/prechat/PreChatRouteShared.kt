/*
 * Contract for pre-chat route state: an untyped state flow, plus a submission status that
 * implementers expose as a StateFlow and update through setSubmissionStatus.
 */
package com.salesforce.android.smi.ui.internal.screens.prechat

import kotlinx.coroutines.flow.StateFlow

internal interface PreChatRouteShared {
    val preChatState: StateFlow<*>

    enum class PreChatSubmissionStatus {
        Unsubmitted,
        Submitted,
    }

    fun setSubmissionStatus(
        status: PreChatSubmissionStatus,
    )

    val submissionStatus: StateFlow<PreChatSubmissionStatus>
}
