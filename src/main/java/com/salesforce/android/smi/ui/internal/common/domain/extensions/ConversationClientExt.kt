package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ProgressIndicatorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/** The conversation client with each send wrapped in its throttle (one per client). */
internal fun ConversationClient.throttled(): ThrottledConversationClient = ThrottledConversationClient.getInstance(this)

/** When the chat feed was opened: the time against which business hours are checked. */
internal fun ConversationClient.openedTimestamp(): Long = System.currentTimeMillis()

/** The progress and typing indicators of this conversation, each expiring on its own timeout. */
internal fun ConversationClient.progressIndicatorFlow(scope: CoroutineScope): Flow<ChatFeedEntry.ProgressIndicatorModel> =
    ProgressIndicatorManager(scope, this).progressIndicators

/** The conversation's stored entries, newest first, as chat feed entries. */
@Suppress("UNUSED_PARAMETER")
internal fun ConversationClient.conversationEntriesPagingData(conversationState: Flow<*>): Flow<PagingData<ChatFeedEntry>> =
    conversationEntriesPaged().map { page -> page.map { it.asChatFeedEntry() } }

/** Whether an entry from the other side has arrived that the user has not seen yet. */
@Suppress("UNUSED_PARAMETER")
internal fun ConversationClient.hasUnreadInboundEntry(conversationState: Flow<*>): Flow<Boolean> =
    conversationEvents.filterIsInstance<CoreEvent.ConversationEvent.Entry>()
        .map { !it.conversationEntry.sender.isLocal }
        .onStart { emit(false) }
