package com.salesforce.android.smi.network.data.domain.conversationEntry

/**
 * The state of an entry; the store keeps the value.
 */
enum class ConversationEntryStatus(val value: Int) {
    Sending(0), Sent(1), Delivered(2), Read(3), Error(4), PreconditionFailedError(5);

    companion object {
        fun fromValue(value: Int): ConversationEntryStatus = entries.firstOrNull { it.value == value } ?: Error
    }
}
