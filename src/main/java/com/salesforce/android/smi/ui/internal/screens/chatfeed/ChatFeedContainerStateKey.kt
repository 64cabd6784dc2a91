/*
 * Maps each chat state to an integer key, grouping states that count as the same content.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

internal object ChatFeedContainerStateKey : (ChatFeedStateManager.ChatState) -> Int {
    override fun invoke(state: ChatFeedStateManager.ChatState): Int {
        return when (state) {
            // Loading and PreChat both map to key 0, so a change between them keeps the same key.
            ChatFeedStateManager.ChatState.Loading -> 0
            ChatFeedStateManager.ChatState.PreChat -> 0
            ChatFeedStateManager.ChatState.FallbackMessage -> 1
            else -> 2
        }
    }
}
