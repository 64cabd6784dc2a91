/*
 * Holds recent search queries in memory and exposes them read-only as a StateFlow; each change
 * assigns a fresh list, so collectors receive it.
 */
package com.salesforce.android.smi.ui.internal.common.domain

import com.salesforce.android.smi.common.internal.util.SingletonHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Singleton for storing the history of recent search queries in memory.
 */
internal class RecentSearchHistoryRepository private constructor() {

    private val history = MutableStateFlow(emptyList<String>())

    val searchHistory: StateFlow<List<String>> = history.asStateFlow()

    /**
     * Blank queries are dropped; other queries are appended even if already present.
     */
    fun addSearch(query: String) =
        query.takeIf { it.isNotBlank() }
            ?.let { history.value += it }

    fun removeSearch(index: Int) {
        history.value.toMutableList()
            .apply {
                // An out-of-range index changes nothing and emits nothing.
                if (index in indices) {
                    removeAt(index)
                    history.value = this
                }
            }
    }

    companion object : SingletonHolder<RecentSearchHistoryRepository, Unit>(
        creator = { RecentSearchHistoryRepository() }
    )
}
