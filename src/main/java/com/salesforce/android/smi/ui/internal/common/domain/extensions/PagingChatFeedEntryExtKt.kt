package com.salesforce.android.smi.ui.internal.common.domain.extensions

import androidx.compose.runtime.Composable
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import kotlinx.coroutines.flow.Flow

/**
 * Collects the [Flow] of [PagingData] as LazyPagingItems and calls the [updateBlock]
 * with an updated UI state when a change occurs.
 */
@Composable
internal fun Flow<PagingData<ChatFeedEntry>>.collectAsLazyPagingItems(
    updateBlock: (ChatFeedPagingState) -> Unit
): LazyPagingItems<ChatFeedEntry> {
    // This block runs on every recomposition, so updateBlock fires each time the caller
    // recomposes, not only when paging data changes.
    return collectAsLazyPagingItems().apply {
        updateBlock(toChatFeedPagingState())
    }
}

/**
 * Returns the index of the first item in the paged list that matches the [predicate], or null if no such item exists.
 */
internal fun LazyPagingItems<ChatFeedEntry>.indexOfFirst(predicate: (ChatFeedEntry?) -> Boolean): Int? {
    // Only the current snapshot is searched, and unloaded placeholders reach the predicate as
    // null. The -1 for "not found" becomes null.
    return itemSnapshotList.indexOfFirst {
        predicate(it)
    }.takeIf { it >= 0 }
}

/**
 * Returns the index of the first [ChatFeedEntry.ConversationEntryModel] item in the paged list
 * with the given [entryId], or null if no such item exists.
 */
internal fun LazyPagingItems<ChatFeedEntry>.findIndexByEntryId(entryId: String): Int? {
    // Entries of other types never match, even if they carry the same id.
    return indexOfFirst { it is ChatFeedEntry.ConversationEntryModel && it.entryId == entryId }
}

/**
 * Converts a [LazyPagingItems] of [ChatFeedEntry] to a [ChatFeedPagingState].
 */
internal fun LazyPagingItems<ChatFeedEntry>.toChatFeedPagingState(): ChatFeedPagingState =
    ChatFeedPagingState(
        loadState.refresh,
        loadState.prepend,
        itemSnapshotList
    )

/**
 * Indexes at or past the snapshot size return null before j is called.
 */
internal fun LazyPagingItems<ChatFeedEntry>.getEntryAt(index: Int): ChatFeedEntry? =
    if (index < itemSnapshotList.size) {
        peek(index)
    } else {
        null
    }

/**
 * Returns null for entries of any other type and for composed entries that are not active.
 */
internal fun LazyPagingItems<ChatFeedEntry>.getComposedEntryAt(index: Int): InternalChatFeedEntry.ComposedEntryModel? =
    (getEntryAt(index) as? InternalChatFeedEntry.ComposedEntryModel)?.takeIf { it.isDisplayed }
