package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import java.util.UUID

/**
 * Partial conversation entity holding the terms-and-conditions fields.
 */
internal data class ConversationTermsAndConditionsUpdate(
    var identifier: UUID,
    var isTermsAndConditionsEnabled: Boolean,
    var isTermsAndConditionsRequired: Boolean?,
    var label: String?,
    var isChecked: Boolean,
    var errorType: PreChatErrorType
)
