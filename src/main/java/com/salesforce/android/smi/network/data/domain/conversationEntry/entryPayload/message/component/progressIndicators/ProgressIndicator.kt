package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/** A note that the other side is working on an answer; the JSON names the kind in "type". */
sealed class ProgressIndicator {
    abstract val progressMessage: StaticContentFormat.TextFormat?

    data class ProgressUpdateIndicator(override val progressMessage: StaticContentFormat.TextFormat? = null) : ProgressIndicator()
}
