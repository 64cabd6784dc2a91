/*
 * Renders the conversation as a bottom-anchored, reversed paged list with a typing indicator row,
 * the paged entries and a date break row, and drives scrolling and read marking from list state.
 * ChatFeed reads the LazyListState through derived states; those decide when entries are reported
 * read and when the badge appears. Three LaunchedEffects handle scrolling: one when the tracked
 * entry key changes, one when loading or the indicator model changes, and a one-shot scroll to a
 * requested key once refresh finishes. Every row goes through OverridableEntryContainer, which
 * applies animation, accessibility ordering and any component override before EntryContainer picks
 * the view for the entry's type.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed.component

import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.component.LocalViewComponents
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.asInternalModel
import com.salesforce.android.smi.ui.internal.common.domain.extensions.firstFullyVisibleItemIndex
import com.salesforce.android.smi.ui.internal.common.domain.extensions.getComposedEntryAt
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isScrolledBack
import com.salesforce.android.smi.ui.internal.common.domain.extensions.markReplies
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollIfLoaded
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.scrollToTop
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.entry.ProgressIndicatorEntry
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading.ComposedEntryPlaceholder
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.util.Date
import kotlinx.coroutines.launch

/**
 * Being a ColumnScope extension lets the outer Box use weight(1f), so the feed takes the column's
 * leftover height below any sibling such as an input bar.
 */
@Composable
internal fun ColumnScope.ChatFeed(
    fallbackTimestamp: Long,
    pagingItems: LazyPagingItems<ChatFeedEntry>,
    model: ChatFeedEntry.ProgressIndicatorModel?,
    notificationBadgeState: NotificationBadgeState,
    networkIndicatorState: NetworkIndicatorManager.NetworkIndicatorState,
    isReady: Boolean,
    scrollKey: String?,
    entry: ChatFeedEntry?,
    isAgentTyping: Boolean,
    onRead: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    onSelection: (OptionItem) -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf makes these three values trigger recomposition only when their computed
    // result changes, not on every scroll frame.
    val isScrolledBack by remember { derivedStateOf { listState.isScrolledBack() } }
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    val firstVisibleItemIndex by remember { derivedStateOf { listState.firstFullyVisibleItemIndex() } }
    // The date break goes after the paged items, and with reverseLayout that is the far end from
    // the newest row. It takes the last snapshot item's timestamp, or fallbackTimestamp when
    // nothing has loaded yet. It is rebuilt on every composition, so its key follows whatever page
    // is last.
    val dateBreakModel = ChatFeedEntry.DateBreakModel(
        pagingItems.itemSnapshotList.items.lastOrNull()?.timestamp ?: fallbackTimestamp
    )

    // Peeks at first item in the scrollpage to create corresponding ChatFeedEntry and mark it read if eligible
    if (!isScrolling) {
        // This runs during composition, so onRead can fire again on each recomposition while the
        // list is idle; callers must tolerate repeated calls for the same entry.
        pagingItems.getComposedEntryAt(firstVisibleItemIndex)?.let { onRead(it) }
    }

    // Scroll to top whenever the key of the tracked entry changes.
    var chatId by remember { mutableStateOf<String?>(null) }
    // The effect restarts only when the key changes, and the check inside it also covers the first
    // run. Example: the keys go null, "a", "b". The first run scrolls with chatId still null, then
    // "a" and "b" each set chatId and scroll. A null key leaves chatId null, so the next restart
    // always scrolls.
    LaunchedEffect(entry?.keyId) {
        if (chatId == null || entry?.keyId != chatId) {
            chatId = entry?.keyId
            listState.scrollToTop()
        }
    }

    // Any time a new message loads we scroll forward when the model is ready and we aren't far
    // back into the list.
    LaunchedEffect(pagingItems.loadState.source.refresh, model?.isNonEmpty, isScrolledBack) {
        // The predicate passed to scrollIfLoaded reads values captured when this effect started; a
        // change to any of the three keys restarts the effect with fresh values.
        val isFinished = pagingItems.loadState.source.refresh is LoadState.NotLoading

        listState.scrollIfLoaded(pagingItems) {
            !isScrolledBack && (model?.isNonEmpty == true || isFinished)
        }
    }

    // Scroll to the requested entry once the refresh has finished loading.
    var operatorTypingScroll by remember { mutableStateOf(scrollKey) }
    LaunchedEffect(operatorTypingScroll, pagingItems.loadState.source.refresh) {
        if (operatorTypingScroll != null) {
            // It waits until refresh is NotLoading so scrollToEntry searches a loaded list.
            // Setting the value to null afterwards ends the effect and makes the scroll happen
            // once.
            if (pagingItems.loadState.source.refresh is LoadState.NotLoading) {
                listState.scrollToEntry(operatorTypingScroll, pagingItems)
                operatorTypingScroll = null
            }
        }
    }

    // The string is resolved here because the semantics lambda below is not composable and cannot
    // call stringResource.
    val accessibilityText = stringResource(R.string.smi_chat_feed_accessibility)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Bottom
        ) {
            ServiceUnavailableBanner(networkIndicatorState, isReady)
            // With reverseLayout, item order is bottom-up: the typing indicator sits at the
            // bottom, then entries from newest to oldest, then the date break at the top.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = SMIDimens.Padding.large)
                    .semantics {
                        contentDescription = accessibilityText
                        isTraversalGroup = true
                    },
                state = listState,
                reverseLayout = true,
                verticalArrangement = Arrangement.spacedBy(SMIDimens.zero),
            ) {
                // A fixed key keeps the indicator row's identity stable while paged items are
                // inserted ahead of it.
                item(key = "typingIndicator") {
                    OverridableEntryContainer(entry = model) {
                        ProgressIndicatorEntry(model, isAgentTyping)
                    }
                }
                // itemKey and itemContentType wrap the lambdas so that unloaded positions, where
                // pagingItems[index] is null, still get a key and content type.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItems.itemKey { it.keyId },
                    contentType = pagingItems.itemContentType { it.contentType },
                    itemContent = { index ->
                        val chatFeedEntry = pagingItems[index]
                        // Answered choices and forms read their answer from the entries the feed holds, marked where
                        // an entry is read: the list can compose a new page's entry before the feed recomposes.
                        markReplies(pagingItems.itemSnapshotList.items)
                        OverridableEntryContainer(entry = chatFeedEntry) {
                            // Receives operatorTypingScroll rather than scrollKey, so rows see the
                            // pending key only until the one-shot scroll clears it.
                            EntryContainer(chatFeedEntry, onNavigate, operatorTypingScroll, onRetry, onSelection)
                        }
                    }
                )
                // Keyed by its own keyId, so a new oldest timestamp yields a new date break row
                // rather than an updated one.
                item(key = dateBreakModel.keyId) {
                    OverridableEntryContainer(entry = dateBreakModel) {
                        SyntheticEntryContainer(dateBreakModel, onNavigate = {})
                    }
                }
            }
        }
        // onClick is not a suspend context, so the scroll runs in the composition-scoped coroutine
        // scope, which is cancelled when ChatFeed leaves composition.
        NotificationBadge(isScrolledBack, notificationBadgeState) {
            coroutineScope.launch { listState.scrollToTop() }
        }
    }
}

@Preview
@Composable
private fun ChatFeedPreview() {
    // ChatFeed is a ColumnScope extension, so the preview wraps it in a Column; the entries come
    // from canned preview data.
    val pagingItems: LazyPagingItems<ChatFeedEntry> = PreviewTestData.entriesFlow.collectAsLazyPagingItems()
    SMITheme {
        Column {
            ChatFeed(
                fallbackTimestamp = Date().time,
                pagingItems = pagingItems,
                model = null,
                notificationBadgeState = NotificationBadgeState.None,
                networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.Disconnected,
                isReady = true,
                scrollKey = null,
                entry = null,
                isAgentTyping = true,
                onRead = {},
                onRetry = {},
                onNavigate = {},
                onSelection = {}
            )
        }
    }
}

/**
 * Chooses the view for one paged row by entry type. Conversation entries first go through
 * asInternalModel, and only automated and composed entries render content. Ignored entries,
 * indicator models and unknown types render nothing inside the Box.
 */
@Composable
private fun EntryContainer(
    entry: ChatFeedEntry?,
    onNavigate: (ChatFeedDestination) -> Unit,
    scrollKey: String?,
    onRetry: (ChatFeedEntry.ConversationEntryModel) -> Unit,
    onSelection: (OptionItem) -> Unit
) {
    // A null entry is a paging position not loaded yet, and it shows ComposedEntryPlaceholder
    // until the page arrives.
    entry?.let {
        Box {
            when (it) {
                is ChatFeedEntry.PreChatReceiptModel, is ChatFeedEntry.DateBreakModel -> SyntheticEntryContainer(it, onNavigate)

                is ChatFeedEntry.ConversationEntryModel -> when (val entryModel = it.asInternalModel()) {
                    is InternalChatFeedEntry.AutomatedEntryModel -> AutomatedEntryContainer(entryModel, scrollKey)
                    is InternalChatFeedEntry.ComposedEntryModel -> ConversationEntryContainer(
                        entryModel,
                        scrollKey,
                        onRetry,
                        onNavigate,
                        onSelection
                    )
                    is InternalChatFeedEntry.IgnoredEntryModel -> Unit // Hide type not supported
                    else -> Unit
                }

                is ChatFeedEntry.ProgressIndicatorModel,
                is ChatFeedEntry.TypingIndicatorModel -> Unit // Rendered as separate list items
                else -> Unit
            }
        }
    } ?: ComposedEntryPlaceholder()
}

/**
 * Wraps every row so all of them share the same placement animation and accessibility grouping.
 * When LocalViewComponents supplies a ChatFeedEntry override for a non-null entry, that override
 * receives the default content as a lambda and may wrap or replace it.
 */
@Composable
private fun LazyItemScope.OverridableEntryContainer(
    entry: ChatFeedEntry?,
    content: @Composable () -> Unit
) {
    val components = LocalViewComponents.current
    // The timestamp becomes the traversal index, so screen readers visit rows by time instead of
    // in the reversed layout order; rows with no entry keep the default order.
    val progress = entry?.timestamp?.toFloat()
    // Fade specs are null, so rows appear and disappear without fading, while position changes use
    // a fairly stiff spring.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateItem(
                fadeInSpec = null,
                placementSpec = spring(stiffness = 1500f),
                fadeOutSpec = null
            )
            .semantics(mergeDescendants = true) {
                // Orders entries for accessibility traversal by their timestamp
                if (progress != null) {
                    traversalIndex = progress
                }
            }
    ) {
        if (entry != null) {
            components.ChatFeedEntry(entry) { content() }
        } else {
            // Null entries, such as unloaded placeholders, skip the override and render the
            // default content directly.
            content()
        }
    }
}
