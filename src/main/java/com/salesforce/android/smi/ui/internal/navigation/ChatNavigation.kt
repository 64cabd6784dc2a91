/*
 * Turns chat feed destination requests into NavController moves, choosing back stack options by
 * destination kind. Chat feed and pre-chat moves pop the stack back to a target entry. Start and
 * failure recovery clear the whole graph. Popping falls back to Start when nothing remains.
 * Viewer, options and form screens are simply pushed on top.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope

internal class ChatNavigation(
    private val navController: NavController,
    coroutineScope: CoroutineScope,
    debounceInterval: Int
) : AbstractNavigation(navController, coroutineScope, debounceInterval), GlobalNavigation {

    /**
     * Clears every entry above the chat feed but keeps the feed itself, and neither saves nor
     * restores their state. launchSingleTop stops a second copy from being stacked on top.
     */
    private fun navOptionsPopToChatFeed(): NavOptions = navOptions {
        launchSingleTop = true
        restoreState = false
        popUpTo(ChatFeedDestination.ChatFeed().toDestinationPath) {
            saveState = false
            inclusive = false
        }
    }

    /**
     * When inclusive is true, the graph's start entry is also removed, so the new destination
     * becomes the only entry left on the stack.
     */
    private fun navOptionsPopToGraph(inclusive: Boolean): NavOptions = navOptions {
        launchSingleTop = true
        restoreState = false
        popUpTo(navController.graph.startDestinationId) {
            saveState = false
            this.inclusive = inclusive
        }
    }

    /**
     * Navigates to [chatFeedRoute] using the given [navOptions].
     */
    private fun navigateTo(chatFeedRoute: ChatFeedDestination, navOptions: NavOptions? = null) {
        navController.navigate(chatFeedRoute.toDestinationPath, navOptions = navOptions)
    }

    // Pops the back stack; when nothing could be popped, starts over at the start destination.
    private fun ensureStartDestination() {
        if (!navController.popBackStack()) {
            navigateAndPopToGraph()
        }
    }

    private fun navigateToPreChat(route: ChatFeedDestination) {
        // The mode comes from the route's "mode" argument. ConversationStart clears back to the
        // graph start but keeps it. SessionStart and SubmissionReceipt pop back to the chat feed,
        // so pre-chat sits directly above it.
        when (ChatFeedDestination.PreChat.PreChatMode.fromString(route.argsValueMap["mode"] as String?)) {
            ChatFeedDestination.PreChat.PreChatMode.ConversationStart -> navigateTo(
                chatFeedRoute = route,
                navOptions = navOptionsPopToGraph(false)
            )

            ChatFeedDestination.PreChat.PreChatMode.SessionStart,
            ChatFeedDestination.PreChat.PreChatMode.SubmissionReceipt -> navigateTo(
                chatFeedRoute = route,
                navOptions = navOptionsPopToChatFeed()
            )
        }
    }

    /**
     * Navigates to [startDestination].
     * Pops the back stack up to and including the graph start destination.
     */
    private fun navigateAndPopToGraph(startDestination: ChatFeedDestination = ChatFeedDestination.Start()) {
        navigateTo(
            chatFeedRoute = startDestination,
            navOptions = navOptionsPopToGraph(true)
        )
    }

    override fun onNavigate(destination: ChatFeedDestination) {
        try {
            // The OptionsDestination subtypes are listed ahead of their parent type, and every
            // case in that group gets the same plain push.
            when (destination) {
                is ChatFeedDestination.PopBackStack -> ensureStartDestination()

                is ChatFeedDestination.Start -> navigateAndPopToGraph()

                is ChatFeedDestination.PreChat -> navigateToPreChat(destination)

                is ChatFeedDestination.OptionsDestination.Options,
                is ChatFeedDestination.OptionsDestination.TranscriptViewer,
                is ChatFeedDestination.AttachmentViewer,
                is ChatFeedDestination.Form,
                is ChatFeedDestination.OptionsDestination -> {
                    // No options are passed, so the screen is stacked above the current entry and
                    // back returns to it.
                    navigateTo(destination)
                }

                is ChatFeedDestination.ChatFeed -> navigateTo(destination, navOptionsPopToChatFeed())
            }
        } catch (e: Exception) {
            // On any exception the failure is logged and the stack is reset to Start. The reset
            // call is outside the try, so an exception it throws is not caught here.
            logger.log(Level.WARNING, "Failed to navigate to destination: ${e.message}")
            navigateAndPopToGraph()
        }
    }
}
