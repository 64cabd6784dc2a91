/*
 * Wraps a composable content lambda so it can be drawn as one state of an animated container,
 * passing it the current chat state and the destination callback fixed at construction.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

internal class ChatFeedContainerStateContent(
    private val content: @Composable (onDestination: (ChatFeedDestination) -> Unit, state: ChatFeedStateManager.ChatState) -> Unit,
    private val onDestination: (ChatFeedDestination) -> Unit
) {
    /**
     * Called for each displayed state; currentState goes straight to content without any check.
     */
    @Composable
    fun renderContent(scope: AnimatedContentScope, currentState: ChatFeedStateManager.ChatState) {
        with(scope) {
            content.invoke(onDestination, currentState)
        }
    }
}
