/*
 * Lists each kind of conversation entry; every EntryPayload subclass reports one of these through
 * its entryType property.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class ConversationEntryType {
    DeliveryAcknowledgement,
    Message,
    ParticipantChanged,
    ProgressIndicator,
    ReadAcknowledgement,
    RoutingResult,
    RoutingWorkResult,
    StreamingToken,
    TypingIndicator,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    UnknownEntry,
}
