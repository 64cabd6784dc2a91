/*
 * Pairs a remote configuration result with a submission status from Unsubmitted through Submitted.
 * The outer class holds no state or methods of its own.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration

class PreChatSubmissionManager {
    enum class RemoteConfigurationStatus {
        Unsubmitted,
        FilledOut,
        Submitting,
        Submitted
    }

    data class RemoteConfigurationState(
        val result: Result<RemoteConfiguration>,
        val status: RemoteConfigurationStatus
    )
}
