package com.salesforce.android.smi.ui.internal.screens.options

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.RecentSearchHistoryRepository
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The options screen's state: the client menu from the shared options, the search query with its
 * recent history, and the actions that reply with a menu item or jump to a found entry.
 */
internal class ConversationOptionsViewModel(
    options: StateFlow<List<OptionItem>>,
    val selectedOption: StateFlow<OptionItem?>,
    private val sendReply: (OptionItem) -> Unit,
    private val onBack: () -> Unit,
    private val onNavigate: (ChatFeedDestination) -> Unit,
) : ViewModel() {
    private val history = RecentSearchHistoryRepository.getInstance(Unit)
    val recentQueries: StateFlow<List<String>> = history.searchHistory

    private val query = MutableStateFlow("")
    val searchQuery: StateFlow<String> = query.asStateFlow()

    // Nothing hands this screen the conversation's entries, so no search finds any.
    val searchResults: StateFlow<List<ChatFeedEntry.ConversationEntryModel>> = MutableStateFlow(emptyList())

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
