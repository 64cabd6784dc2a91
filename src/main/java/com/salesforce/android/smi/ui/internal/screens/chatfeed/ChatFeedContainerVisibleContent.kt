/*
 * Shows the chat feed top bar actions inside an animated visibility scope, handing them the
 * destination callback given at construction.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

internal class ChatFeedContainerVisibleContent(
    private val onDestination: (ChatFeedDestination) -> Unit,
) {
    @Composable
    fun renderContent(scope: AnimatedVisibilityScope) {
        // The actions are shown with the visibility scope as receiver.
        with(scope) {
            showChatFeedTopBarActions(onDestination)
        }
    }
}
