package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

/**
 * The content of a message. Each family of formats names its kinds in an enum of [FormatType].
 */
sealed interface MessageFormat {
    val formatType: FormatType

    sealed interface FormatType
}
