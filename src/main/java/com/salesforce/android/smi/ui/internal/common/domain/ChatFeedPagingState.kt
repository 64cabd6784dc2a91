/*
 * Holds the chat feed's paging load states and its current item snapshot, and searches that
 * snapshot for entries. findConversationEntry looks up a conversation entry by id, while
 * findFailedComposedEntry and hasFailedComposedEntry report a failed composed entry. With no
 * snapshot, every lookup yields null or false.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry

data class ChatFeedPagingState(
    val refreshState: LoadState = LoadState.NotLoading(endOfPaginationReached = false),
    val prependState: LoadState = LoadState.NotLoading(endOfPaginationReached = false),
    val itemSnapshotList: ItemSnapshotList<ChatFeedEntry>? = null
) {
    /**
     * Only ConversationEntryModel items are compared, and a duplicate id returns the first match.
     */
    fun findConversationEntry(entryId: String): ChatFeedEntry.ConversationEntryModel? {
        return itemSnapshotList
            ?.filterIsInstance<ChatFeedEntry.ConversationEntryModel>()
            ?.find { it.entryId == entryId }
    }

    // Returns the first failed composed entry, but only when it failed with an expectation-failed error.
    fun findFailedComposedEntry(): InternalChatFeedEntry.ComposedEntryModel? {
        val list = itemSnapshotList ?: return null
        val index = list.indexOfFirst {
            (it as? InternalChatFeedEntry.ComposedEntryModel)?.run {
                status == ConversationEntryStatus.Error
            } ?: false
        }
        if (index == -1) {
            return null
        }
        // If the earliest errored entry is not an ExpectationFailedError, this index lands later
        // or at -1 and the method returns null. For example, errors at 2 (other) and 5
        // (expectation) give index 2 and newIndex 5, so the result is null.
        val newIndex = list.indexOfFirst {
            (it as? InternalChatFeedEntry.ComposedEntryModel)?.run {
                status == ConversationEntryStatus.Error && error is NetworkError.ExpectationFailedError
            } ?: false
        }
        if (newIndex != index) {
            return null
        }

        return list.getOrNull(index) as InternalChatFeedEntry.ComposedEntryModel?
    }

    fun hasFailedComposedEntry(): Boolean {
        return findFailedComposedEntry() != null
    }
}
