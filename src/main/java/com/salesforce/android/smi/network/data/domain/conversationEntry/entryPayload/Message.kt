/*
 * Models the message inside a MessagePayload as a sealed hierarchy with one data class per message
 * format. Each subclass keeps its format in a typed field and exposes the same object through the
 * abstract content property. Callers can read content without knowing the subclass, or match on
 * the subclass to get the exact format type. inReplyToMessageId links a message to the id of
 * another message.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * A message, one subclass per message type; the JSON names the type in "messageType". Its content
 * is the format it carries.
 */
sealed class Message {
    abstract val id: String
    /**
     * Defaults to null in every subclass shown here.
     */
    abstract val inReplyToMessageId: String?
    abstract val messageReason: MessageReason?
    abstract val messageType: ConversationEntryMessageType
    abstract val content: MessageFormat

    enum class ConversationEntryMessageType {
        StaticContentMessage, ChoicesMessage, ChoicesResponseMessage, FormMessage, FormResponseMessage, StreamingToken
    }

    /**
     * Pairs the StaticContentMessage type with a StaticContentFormat.
     */
    data class StaticContentMessage(
        override val id: String,
        val staticContentFormat: StaticContentFormat,
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        /**
         * messageType and content are getters with no backing field. They are fixed by the
         * subclass and take no part in equals, hashCode or copy.
         */
        override val messageType get() = ConversationEntryMessageType.StaticContentMessage
        /**
         * Returns the same object as staticContentFormat, typed as the MessageFormat base.
         */
        override val content: MessageFormat get() = staticContentFormat
    }

    /**
     * Pairs the ChoicesMessage type with a ChoicesFormat; content returns choicesFormat.
     */
    data class ChoicesMessage(
        override val id: String,
        val choicesFormat: ChoicesFormat,
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType get() = ConversationEntryMessageType.ChoicesMessage
        override val content: MessageFormat get() = choicesFormat
    }

    /**
     * Pairs the ChoicesResponseMessage type with a ChoicesResponseFormat; content returns
     * choicesResponseFormat.
     */
    data class ChoicesResponseMessage(
        override val id: String,
        val choicesResponseFormat: ChoicesResponseFormat,
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType get() = ConversationEntryMessageType.ChoicesResponseMessage
        override val content: MessageFormat get() = choicesResponseFormat
    }

    /**
     * Pairs the FormMessage type with a FormFormat; content returns formFormat.
     */
    data class FormMessage(
        override val id: String,
        val formFormat: FormFormat,
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType get() = ConversationEntryMessageType.FormMessage
        override val content: MessageFormat get() = formFormat
    }

    /**
     * Pairs the FormResponseMessage type with a FormResponseFormat; content returns
     * formResponseFormat.
     */
    data class FormResponseMessage(
        override val id: String,
        val formResponseFormat: FormResponseFormat,
        override val inReplyToMessageId: String? = null,
        override val messageReason: MessageReason? = null,
    ) : Message() {
        override val messageType get() = ConversationEntryMessageType.FormResponseMessage
        override val content: MessageFormat get() = formResponseFormat
    }
}
