package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ProgressIndicatorManager
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedSeparators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The conversation client with each send wrapped in its throttle (one per client). */
internal fun ConversationClient.throttled(): ThrottledConversationClient = ThrottledConversationClient.getInstance(this)

/** When the chat feed was opened: the time against which business hours are checked. */
internal fun ConversationClient.openedTimestamp(): Long = System.currentTimeMillis()

/** The progress and typing indicators of this conversation, each expiring on its own timeout. */
internal fun ConversationClient.progressIndicatorFlow(scope: CoroutineScope): Flow<ChatFeedEntry.ProgressIndicatorModel> =
    ProgressIndicatorManager(scope, this).progressIndicators

/**
 * The conversation's stored entries, newest first, as chat feed entries, with ChatFeedSeparators'
 * date breaks and pre-chat receipt between them and each run's last entry marked. The pages are
 * read again when the conversation's pre-chat values change.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal fun ConversationClient.conversationEntriesPagingData(conversationState: Flow<Result<Conversation>>): Flow<PagingData<ChatFeedEntry>> =
    conversationState.map { it.data }
        .distinctUntilChangedBy { listOf(it?.preChatFields, it?.preChatSubmissionTimestamp, it?.termsAndConditions) }
        .flatMapLatest { conversation ->
            val separators = ChatFeedSeparators()
            // The feed is newest first: the reversed lambda hands the separators each pair oldest first.
            val insert = InsertSeparatorsReversedLambda { before, after ->
                separators.markBreaks(before as? InternalChatFeedEntry.ComposedEntryModel, after as? InternalChatFeedEntry.ComposedEntryModel)
                conversation?.let { separators.createPreChatReceipt(before, after, it) } ?: separators.createDateBreak(before, after)
            }
            conversationEntriesPaged().map { page -> page.map { it.asChatFeedEntry() }.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { top, bottom -> insert(top, bottom) } }
        }

/**
 * Whether a message from the other side has arrived that the user has not read yet: one newer than
 * the conversation's inbound watermark, which moves as the user reads.
 */
internal fun ConversationClient.hasUnreadInboundEntry(conversationState: Flow<Result<Conversation>>): Flow<Boolean> =
    conversationEvents.filterIsInstance<CoreEvent.ConversationEvent.Entry>()
        .filter { !it.conversationEntry.sender.isLocal && it.conversationEntry.entryType == ConversationEntryType.Message }
        .map { it.conversationEntry.timestamp }
        .onStart { emit(Long.MIN_VALUE) }
        .combine(conversationState.map { it.data?.inboundHighWatermarkEntry?.timestamp ?: Long.MIN_VALUE }) { latest, read -> latest > read }
