package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.network.data.domain.participant.Participant

/**
 * Will join the displayNames of the participants as a string,
 * using commas as a separator.
 */
internal fun List<Participant>.joinDisplayNames(): String {
    // Joins with a bare comma and no space: "A" and "B" give "A,B". An empty list gives "".
    return joinToString(",") { it.displayName }
}
