/*
 * Builds the chat UI's navigation graph: one NavHost whose routes come from ChatFeedDestination,
 * with the NavController and animation duration taken from SMIGlobalState. A single
 * ChatFeedViewModel is created here and handed to the chat feed, pre-chat, options, attachment
 * viewer and form screens, so they share state across navigation. A listener on the controller
 * hides the soft keyboard whenever the destination changes. The options list and transcript viewer
 * sit in a nested graph under one parent route.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.animation.Animations
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRoute
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedViewModel
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedRoute
import com.salesforce.android.smi.ui.internal.screens.form.FormMessageRoute
import com.salesforce.android.smi.ui.internal.screens.options.ConversationOptionsRoute
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRoute
import com.salesforce.android.smi.ui.internal.screens.transcriptViewer.TranscriptViewerRoute

@Composable
internal fun NavigationHost(
    globalState: SMIGlobalState,
    destination: ChatFeedDestination = ChatFeedDestination.ChatFeed(),
) {
    val navController = globalState.navController
    val duration = globalState.animationDuration

    // Hide keyboard on navigation change
    val keyboardController = LocalSoftwareKeyboardController.current
    // The listener is remembered per keyboard controller so that the exact instance registered
    // below is the one later removed; a fresh lambda on each recomposition could not be
    // unregistered.
    val hideKeyboardOnDestinationChanged = remember(keyboardController) {
        NavController.OnDestinationChangedListener { _, _, _ ->
            keyboardController?.hide()
        }
    }
    // Keyed on both controller and listener: when either changes, onDispose removes the old
    // listener before the new one is added, so listeners never pile up or outlive this composable.
    DisposableEffect(navController, hideKeyboardOnDestinationChanged) {
        navController.addOnDestinationChangedListener(hideKeyboardOnDestinationChanged)
        onDispose {
            navController.removeOnDestinationChangedListener(hideKeyboardOnDestinationChanged)
        }
    }

    // ViewModel shared across the navigation destinations
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Whatever class is requested, this returns a ChatFeedViewModel built from
            // globalState; the unchecked cast holds because the only request below is for
            // ChatFeedViewModel.
            return ChatFeedViewModel(globalState) as T
        }
    }
    // Throws IllegalStateException with this message when no owner is provided, instead of
    // creating a view model with nowhere to store it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners that supply default creation extras pass them through; any other owner gets
    // CreationExtras.Empty.
    val extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // Scoped to the enclosing owner rather than to each back stack entry, so every destination
    // receives the same instance; the factory runs only when the store does not yet hold one.
    val chatFeedViewModel = viewModel<ChatFeedViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = factory,
        extras = extras,
    )

    // The start route is the caller's destination, ChatFeed by default, so the host can open
    // straight onto another screen such as pre-chat.
    NavHost(navController = navController, startDestination = destination.toRoutePath) {
        composable(
            route = ChatFeedDestination.ChatFeed().toRoutePath,
            arguments = ChatFeedDestination.ChatFeed().args,
        ) { backStackEntry ->
            keyboardController?.hide()
            ChatFeedRoute(
                backStackEntry = backStackEntry,
                globalState = globalState,
                sharedViewModel = chatFeedViewModel,
            )
        }

        composable(
            route = ChatFeedDestination.PreChat().toRoutePath,
            arguments = ChatFeedDestination.PreChat().args,
            enterTransition = { Animations.enterFromRight(duration) },
            exitTransition = { Animations.exitToRight(duration) },
        ) { backStackEntry ->
            keyboardController?.hide()
            PreChatRoute(
                globalState = globalState,
                mode = ChatFeedDestination.PreChat.PreChatMode.fromString(backStackEntry.arguments?.getString("mode")),
                chatFeedViewModel = chatFeedViewModel,
            )
        }

        // Navigating to the parent route opens Options first; TranscriptViewer is reached from
        // inside this nested graph.
        navigation(
            startDestination = ChatFeedDestination.OptionsDestination.Options().toRoutePath,
            route = ChatFeedDestination.OptionsDestination.toRoutePath,
        ) {
            composable(
                route = ChatFeedDestination.OptionsDestination.Options().toRoutePath,
                enterTransition = {
                    if (initialState.destination.route != ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath) {
                        Animations.enterFromRight(duration)
                    } else {
                        null
                    }
                },
                exitTransition = {
                    if (targetState.destination.route != ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath) {
                        Animations.exitToRight(duration)
                    } else {
                        null
                    }
                },
            ) {
                ConversationOptionsRoute(globalState, chatFeedViewModel)
            }

            composable(
                route = ChatFeedDestination.OptionsDestination.TranscriptViewer().toRoutePath,
                enterTransition = { Animations.enterFromRight(duration) },
                exitTransition = { Animations.exitToRight(duration) },
            ) {
                // Only globalState is passed; this screen does not receive the shared view model.
                TranscriptViewerRoute(globalState = globalState)
            }
        }

        composable(
            route = ChatFeedDestination.AttachmentViewer().toRoutePath,
            arguments = ChatFeedDestination.AttachmentViewer().args,
            enterTransition = { Animations.enterFromRight(duration) },
            exitTransition = { Animations.exitToRight(duration) },
        ) { backStackEntry ->
            AttachmentViewerRoute(
                backStackEntry = backStackEntry,
                globalState = globalState,
                sharedViewModel = chatFeedViewModel,
            )
        }

        composable(
            route = ChatFeedDestination.Form().toRoutePath,
            arguments = ChatFeedDestination.Form().args,
            enterTransition = { Animations.enterFromRight(duration) },
            exitTransition = { Animations.exitToRight(duration) },
        ) { backStackEntry ->
            keyboardController?.hide()
            FormMessageRoute(
                backStackEntry = backStackEntry,
                globalState = globalState,
                sharedViewModel = chatFeedViewModel,
            )
        }
    }
}
