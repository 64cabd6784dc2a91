package com.salesforce.android.smi.ui.internal.common.domain.extensions

import com.salesforce.android.smi.ui.ChatFeedEntry
import androidx.compose.foundation.lazy.LazyListState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/**
 * A properly guarded property that returns the first fully visible item index in the current
 * viewport
 */
internal fun LazyListState.firstFullyVisibleItemIndex(): Int {
    // A zero offset means the first visible item is fully shown; otherwise the next one is. The
    // clamps keep the index valid, so an empty list gives 0 rather than -1.
    return if (firstVisibleItemScrollOffset == 0) {
        firstVisibleItemIndex
    } else {
        (firstVisibleItemIndex + 1).coerceAtMost(
            layoutInfo.totalItemsCount - 1
        ).coerceAtLeast(0)
    }
}

/** Whether the conversation has be scrolled far enough that we must show jump to latest button **/
internal fun LazyListState.isScrolledBack() = firstFullyVisibleItemIndex() >= 5

internal suspend fun <T : Any> LazyListState.scrollIfLoaded(
    pagingItems: LazyPagingItems<T>,
    predicate: () -> Boolean
) {
    // Avoids scrolling while the source is refreshing, when item positions are still changing.
    val isNotLoading = pagingItems.loadState.source.refresh is LoadState.NotLoading

    if (predicate().and(isNotLoading)) {
        scrollToTop()
    }
}

/**
 * Scroll list to the top item only if it con be scrolled backward
 */
internal suspend fun LazyListState.scrollToTop() {
    if (canScrollBackward) {
        scrollToItem(0)
    }
}

internal suspend fun <T : Any> LazyListState.scrollToEntry(
    entryId: String?,
    pagingItems: LazyPagingItems<T>
) {
    // A null id and an id with no matching item both fall back to the top.
    entryId?.let {
        @Suppress("UNCHECKED_CAST") (pagingItems as LazyPagingItems<ChatFeedEntry>).findIndexByEntryId(entryId)?.also { index ->
            scrollToItem(index)
        } ?: scrollToTop()
    } ?: scrollToTop()
}
