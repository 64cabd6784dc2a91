package com.salesforce.android.smi.ui.internal.screens.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.common.domain.RecentSearchHistoryRepository
import com.salesforce.android.smi.ui.internal.common.domain.extensions.rawText
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * The options screen's state: the client menu from the shared options, the search query with its
 * recent history, the chat feed's loaded messages that contain the query, and the actions that
 * reply with a menu item or jump to a found entry.
 */
internal class ConversationOptionsViewModel(
    options: StateFlow<List<OptionItem>>,
    val selectedOption: StateFlow<OptionItem?>,
    private val sendReply: (OptionItem) -> Unit,
    private val onBack: () -> Unit,
    private val onNavigate: (ChatFeedDestination) -> Unit,
    pagingState: StateFlow<ChatFeedPagingState>,
) : ViewModel() {
    private val history = RecentSearchHistoryRepository.getInstance(Unit)
    val recentQueries: StateFlow<List<String>> = history.searchHistory

    private val query = MutableStateFlow("")
    val searchQuery: StateFlow<String> = query.asStateFlow()

    /** The loaded message entries whose text contains the submitted query, in any case; none for a blank query. */
    val searchResults: StateFlow<List<ChatFeedEntry.ConversationEntryModel>> =
        combine(query, pagingState) { query, state ->
            state.itemSnapshotList?.items.orEmpty().filterIsInstance<ChatFeedEntry.ConversationEntryModel>()
                .filter { query.isNotBlank() && it.rawText()?.contains(query, ignoreCase = true) == true }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val menuItems: StateFlow<List<OptionItem>> = options

    fun submitQuery(newQuery: String) {
        query.value = newQuery
        history.addSearch(newQuery)
    }

    fun removeRecentQuery(index: Int) = history.removeSearch(index)

    fun selectSearchResult(entry: ChatFeedEntry.ConversationEntryModel) =
        onNavigate(ChatFeedDestination.ChatFeed(entry.entryId))

    fun selectMenuItem(optionItem: OptionItem) {
        sendReply(optionItem)
        onBack()
    }
}
