/*
 * Models the rows of a chat feed, each with a content type, a timestamp and a key id used to tell
 * rows apart. Rows backed by a conversation entry delegate every ConversationEntry member to the
 * wrapped entry and take their type and key from it. Date breaks and pre-chat receipts are made-up
 * rows keyed by a fresh random UUID, so two of them never share a key, even with equal timestamps.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.participant.Participant
import java.util.UUID

public interface ChatFeedEntry {
    public val contentType: String

    public val timestamp: Long

    public val keyId: String

    public class DateBreakModel(
        override val timestamp: Long,
    ) : ChatFeedEntry {
        override val contentType: String = "DateBreakHeader"
        /**
         * A new UUID is drawn for each instance, so building the feed again gives the same date
         * break a different key.
         */
        override val keyId: String =
            contentType + "-" + UUID.randomUUID()
    }

    public open class ConversationEntryModel(
        private val conversationEntry: ConversationEntry,
    ) : ChatFeedEntry, ConversationEntry by conversationEntry {
        override val contentType: String = conversationEntry.entryType.name
        override val keyId: String = conversationEntry.identifier
        /**
         * The only mutable field; it starts true.
         */
        public var isDisplayed: Boolean = true
        public val isSenderLocal: Boolean = conversationEntry.sender.isLocal
        /**
         * Only a remote entry of type Message that is not yet Read counts as unread; a local
         * message is never unread, whatever its status.
         */
        public val isUnread: Boolean =
            !isSenderLocal &&
                conversationEntry.status != ConversationEntryStatus.Read &&
                conversationEntry.entryType == ConversationEntryType.Message
    }

    public class PreChatReceiptModel(
        override val timestamp: Long,
    ) : ChatFeedEntry {
        override val contentType: String = "PreChatReceipt"
        override val keyId: String = contentType + "-" + UUID.randomUUID()
    }

    public open class TypingIndicatorModel(
        private val conversationEntry: ConversationEntry,
        private val entries: List<ConversationEntry>,
    ) : ConversationEntry by conversationEntry, ChatFeedEntry {
        public val isNonEmpty: Boolean = entries.isNotEmpty()
        public val convertedEntries: List<Participant> = entries.map { it.sender }
        override val contentType: String = conversationEntry.entryType.name
        /**
         * The key carries isNonEmpty, so one indicator entry is keyed "id-true" while it has
         * senders and "id-false" once they are gone.
         */
        override val keyId: String =
            conversationEntry.identifier + "-" + isNonEmpty
        override val timestamp: Long = conversationEntry.timestamp
    }

    public class ProgressIndicatorModel(
        conversationEntry: ConversationEntry,
        entries: List<ConversationEntry>,
    ) : TypingIndicatorModel(conversationEntry, entries) {
        /**
         * This is computed from the delegated entryType on every read and is true only for the
         * three typing kinds.
         */
        public val isTypingIndicator: Boolean
            get() = (
                entryType == ConversationEntryType.TypingIndicator ||
                    entryType == ConversationEntryType.TypingStartedIndicator ||
                    entryType == ConversationEntryType.TypingStoppedIndicator
            )
    }
}
