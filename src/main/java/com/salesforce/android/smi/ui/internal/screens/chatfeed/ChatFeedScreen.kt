/*
 * Renders the chat feed route by collecting the shared view model's state flows and paged entries,
 * building a ChatFeedState from them, and choosing what to draw from the current chat state: a
 * loading placeholder, a fallback message dialog, or the feed with its input bar.
 * ChatFeedContainer wraps that choice in the screen scaffold and crossfades whenever the chat
 * state changes. A lifecycle observer tied to the owner calls the view model's stream start on
 * ON_START and stream stop on ON_STOP. ChatFeedScreen stacks the feed list above the input bar and
 * clears focus on a tap. Two previews render the screen with test data in the Loading and ChatFeed
 * states.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.component.ScreenScaffold
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.collectAsLazyPagingItems
import com.salesforce.android.smi.ui.internal.common.preview.PreviewTestData
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.ChatFeed
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.fallbackmessage.FallbackMessageDialog
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.input.ChatFeedInputBar
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.loading.LoadingFeedPlaceholder
import com.salesforce.android.smi.ui.internal.theme.SMITheme
import java.util.Date
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Shared by the route and the lifecycle observer to log each rendered chat state and each
 * lifecycle event at INFO level.
 */
private val logger: Logger = Logger.getLogger("ChatFeedScreen")

/**
 * Hosts the chat feed inside the screen scaffold and animates between the chat states.
 */
@Composable
private fun ChatFeedContainer(
    state: ChatFeedStateManager.ChatState,
    onBack: () -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit,
    content: @Composable (showSnackBar: (String) -> Unit, currentState: ChatFeedStateManager.ChatState) -> Unit,
) {
    // The top bar actions are hidden while loading, in pre-chat or showing the fallback message.
    val showFeed =
        state == ChatFeedStateManager.ChatState.Loading ||
            state == ChatFeedStateManager.ChatState.FallbackMessage ||
            state == ChatFeedStateManager.ChatState.PreChat

    // The scaffold supplies the title, back action, top bar actions and a snack bar callback, and
    // that callback is handed through to the content lambda.
    ScreenScaffold(
        titleRes = R.string.smi_chat_feed_title,
        onBack = onBack,
        actions = { _ ->
            AnimatedVisibility(
                visible = !showFeed,
                enter = fadeIn(),
                exit = ExitTransition.None,
            ) {
                // Fades in when the feed is shown, but uses no exit transition, so the menu button
                // disappears at once when the state leaves the feed.
                ChatFeedTopBarActions(onNavigate)
            }
        },
        content = { innerPadding, showSnackBar ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // With contentKey set to the state itself, any change of chat state, for example
                // Loading to ChatFeed, counts as new content and runs the fade in and fade out.
                AnimatedContent(
                    targetState = state,
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "ChatStateAnimation",
                    contentKey = { it },
                ) { targetState ->
                    content(showSnackBar, targetState)
                }
            }
        },
    )
}

/***
 * Chat feed screen responsible for rendering the actual chat feed list.
 */
@Composable
internal fun ChatFeedRoute(
    backStackEntry: NavBackStackEntry,
    globalState: SMIGlobalState,
    sharedViewModel: ChatFeedViewModel,
    onBack: () -> Unit = globalState.onExit,
    onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    entryId: String? = backStackEntry.arguments?.getString("entryId"),
    owner: LifecycleOwner = LocalLifecycleOwner.current,
) {
    // Intercepts the system back press so that it runs the same onBack callback as the scaffold's
    // back action.
    BackHandler { onBack() }

    // Captured once per composition so the send callback has a Context for the attachment URIs it
    // receives.
    val currentContext = LocalContext.current
    // The paging state callback reports load state changes of the entry list back to the view
    // model.
    val pagingItems = sharedViewModel.conversationEntriesFlow.collectAsLazyPagingItems(sharedViewModel::updatePagingState)

    // Each of these collectors reads the flow only while the owner's lifecycle is at least
    // STARTED, and each new value recomposes the route.
    val progressIndicator by sharedViewModel.progressIndicatorState.collectAsStateWithLifecycle()
    val fallbackMessage by sharedViewModel.fallbackMessage.collectAsStateWithLifecycle()
    val notificationBadge by sharedViewModel.notificationBadgeState.collectAsStateWithLifecycle()
    val networkIndication by sharedViewModel.networkIndicatorState.collectAsStateWithLifecycle()
    val streamActive by sharedViewModel.streamActiveState.collectAsStateWithLifecycle()
    val lastOutboundEntry by sharedViewModel.latestEntryState.collectAsStateWithLifecycle()
    val chatState by sharedViewModel.chatState.collectAsStateWithLifecycle()
    // A plain read, not a collected flow, so a change to this value does not by itself trigger a
    // recomposition; it reaches the feed as its fallback timestamp.
    val openedTimestamp = sharedViewModel.sessionTimeout

    // Starts and stops the event stream with the lifecycle of the owner.
    owner.EventStreamEffect(
        start = sharedViewModel::startStream,
        stop = sharedViewModel::stopStream,
    )

    // Rebuilt on every recomposition from the collected values; the attachment flag comes from the
    // global UI configuration, not the view model.
    val screenState = ChatFeedState(
        chatState = chatState,
        openedTimestamp = openedTimestamp,
        attachmentButtonEnabled = globalState.uiConfiguration.attachmentConfiguration.endUserToAgent,
        progressIndicator = progressIndicator,
        notificationBadgeState = notificationBadge,
        networkIndicatorState = networkIndication,
        businessHours = streamActive,
        openToEntryId = entryId,
        lastOutboundEntry = lastOutboundEntry,
    )

    // The container animates on chatState, while the lambda receives the animated target state, so
    // a fading out child keeps drawing its own state.
    ChatFeedContainer(
        state = chatState,
        onBack = onBack,
        onNavigate = onNavigate,
    ) { showSnackBar, currentState ->
        logger.log(Level.INFO, "Current chat state: $currentState")
        // Matching on currentState, not chatState, keeps each animated child consistent with the
        // state it was created for.
        when (currentState) {
            // Loading and PreChat share the placeholder; its flag is true only for Loading, so
            // PreChat gets the placeholder with the flag false.
            ChatFeedStateManager.ChatState.Loading,
            ChatFeedStateManager.ChatState.PreChat,
            -> {
                LoadingFeedPlaceholder(currentState == ChatFeedStateManager.ChatState.Loading)
            }
            ChatFeedStateManager.ChatState.FallbackMessage -> {
                // Dismissing clears the fallback message in the view model.
                FallbackMessageDialog(onDismiss = { sharedViewModel.clearFallbackMessage() }, message = fallbackMessage)
            }
            // These four states all show the full feed; the input bar gets the exact chatState, so
            // it can tell the mid-session pre-chat states apart.
            ChatFeedStateManager.ChatState.PreChatSubmitted,
            ChatFeedStateManager.ChatState.MidSessionPreChatRequired,
            ChatFeedStateManager.ChatState.MidSessionPreChatSubmitted,
            ChatFeedStateManager.ChatState.ChatFeed,
            -> ChatFeedScreen(
                state = screenState,
                pagingItems = pagingItems,
                useProgressIndicators = true,
                onSend = ChatFeedRouteSendMessage(sharedViewModel, currentContext),
                onRead = { sharedViewModel.readEntry(it) },
                onRetry = { sharedViewModel.retryEntry(it, false) },
                onNavigate = { onNavigate(it) },
                onMidSessionStart = { sharedViewModel.onMidSessionStart() },
                onSelection = { sharedViewModel.sendReply(it) },
                sendTypingEvent = { sharedViewModel.sendTypingEvent() },
                showSnackBar = showSnackBar,
            )
            else -> {}
        }
    }
}

/**
 * Stateless: every value comes from state and every user action goes out through a callback, which
 * lets the previews drive it with test data and empty lambdas.
 */
@Composable
internal fun ChatFeedScreen(
    state: ChatFeedState,
    pagingItems: LazyPagingItems<ChatFeedEntry>,
    useProgressIndicators: Boolean,
    onSend: (text: String, attachments: List<Uri>) -> Unit,
    onRead: (entry: ChatFeedEntry.ConversationEntryModel) -> Unit,
    onRetry: (entry: ChatFeedEntry.ConversationEntryModel) -> Unit,
    onNavigate: (destination: ChatFeedDestination) -> Unit,
    onMidSessionStart: () -> Unit,
    onSelection: (selected: OptionItem) -> Unit,
    sendTypingEvent: () -> Unit,
    showSnackBar: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    Column(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures {
                // A tap anywhere in the column that no child consumes clears focus, which hides
                // the keyboard from the input bar.
                focusManager.clearFocus()
            }
        },
    ) {
        // The open-to entry id is passed as the scroll key, and the useProgressIndicators flag is
        // passed straight through as the typing flag.
        ChatFeed(
            fallbackTimestamp = state.openedTimestamp,
            pagingItems = pagingItems,
            model = state.progressIndicator,
            notificationBadgeState = state.notificationBadgeState,
            networkIndicatorState = state.networkIndicatorState,
            isReady = state.isBusinessHours,
            scrollKey = state.openToEntryId,
            entry = state.lastOutboundEntry,
            isAgentTyping = useProgressIndicators,
            onRead = onRead,
            onRetry = onRetry,
            onNavigate = onNavigate,
            onSelection = onSelection,
        )

        // Placed after the feed in the column, so the input bar sits below the list.
        ChatFeedInputBar(
            chatState = state.chatState,
            showAddButton = state.isAttachmentButtonEnabled,
            onSend = onSend,
            onMidSessionStart = onMidSessionStart,
            sendTypingEvent = sendTypingEvent,
            onTextChanged = showSnackBar,
        )
    }
}

@Composable
private fun ChatFeedTopBarActions(onNavigate: (ChatFeedDestination) -> Unit) {
    // The menu button leads only to the options destination.
    IconButton(onClick = { onNavigate(ChatFeedDestination.OptionsDestination) }) {
        Icon(painter = painterResource(id = R.drawable.smi_ic_menu), contentDescription = stringResource(id = R.string.menu))
    }
}

/**
 * Non-restartable because it holds only the effect; it recomposes with its caller, not by itself.
 */
@Composable
@NonRestartableComposable
private fun LifecycleOwner.EventStreamEffect(
    start: () -> Unit,
    stop: () -> Unit,
    onEvent: ((Lifecycle.Event) -> Unit)? = null,
) {
    // Keyed on the owner: if a different owner is passed, the old observer is removed and a new
    // one is added to the new lifecycle.
    DisposableEffect(this) {
        // One observer handles both stream control and the optional extra callback, so start and
        // stop always follow the lifecycle events in order.
        val observer = LifecycleEventObserver { _, event ->
            logger.log(Level.INFO, "Lifecycle: $event")
            when (event) {
                // A newly added observer is sent the events up to the lifecycle's current state,
                // so if the owner is already started, start runs as soon as the effect is added.
                Lifecycle.Event.ON_START -> start()
                // Stopping on ON_STOP means the stream is not active while the screen is in the
                // background, and ON_START after that restarts it.
                Lifecycle.Event.ON_STOP -> stop()
                else -> {}
            }
            // Runs after start or stop, so a caller sees the event once the stream has already
            // reacted to it.
            onEvent?.invoke(event)
        }
        lifecycle.addObserver(observer)
        onDispose {
            // Removal on dispose stops a screen that has left composition from still starting or
            // stopping the stream.
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Shows the screen in the Loading state with the progress indicator built from test typing
 * entries.
 */
@Preview
@Composable
private fun ChatFeedLoadingScreenPreview() {
    val list = PreviewTestData.entriesFlow.collectAsLazyPagingItems()
    // Only participants who are not the end user become typing indicator entries, for example
    // agents and chatbots.
    val chatParticipants = PreviewTestData.participants.filter { it.roleType != ParticipantRoleType.EndUser }
    // first() below needs at least one such participant, or the preview throws.
    val inputParticipants = chatParticipants.map { PreviewTestData.createTypingIndicatorEntry(it) }

    SMITheme {
        // The trailing empty lambda is the snack bar callback.
        ChatFeedScreen(
            pagingItems = list,
            state = ChatFeedState(
                chatState = ChatFeedStateManager.ChatState.Loading,
                openedTimestamp = Date().time,
                attachmentButtonEnabled = true,
                progressIndicator = ChatFeedEntry.ProgressIndicatorModel(
                    conversationEntry = inputParticipants.first(),
                    entries = inputParticipants,
                ),
                notificationBadgeState = NotificationBadgeState.None,
                networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.Disconnected,
                businessHours = true,
                openToEntryId = null,
                lastOutboundEntry = null,
            ),
            useProgressIndicators = true,
            onSend = { _, _ ->
            },
            onRead = {
            },
            onRetry = {
            },
            onNavigate = {
            },
            onMidSessionStart = {
            },
            onSelection = { _ -> },
            sendTypingEvent = {
            },
        ) {
        }
    }
}

/**
 * Same test data as the loading preview, but in the ChatFeed state, which the input bar receives
 * as its chat state.
 */
@Preview
@Composable
private fun ChatFeedScreenPreview() {
    val list = PreviewTestData.entriesFlow.collectAsLazyPagingItems()
    // Keeps only participants who are not the end user, as in the loading preview.
    val chatParticipants = PreviewTestData.participants.filter { it.roleType != ParticipantRoleType.EndUser }
    val inputParticipants = chatParticipants.map { PreviewTestData.createTypingIndicatorEntry(it) }

    SMITheme {
        // Every action is an empty lambda, so taps and sends in this preview have no effect.
        ChatFeedScreen(
            pagingItems = list,
            state = ChatFeedState(
                chatState = ChatFeedStateManager.ChatState.ChatFeed,
                openedTimestamp = Date().time,
                attachmentButtonEnabled = true,
                progressIndicator = ChatFeedEntry.ProgressIndicatorModel(
                    conversationEntry = inputParticipants.first(),
                    entries = inputParticipants,
                ),
                notificationBadgeState = NotificationBadgeState.None,
                networkIndicatorState = NetworkIndicatorManager.NetworkIndicatorState.Disconnected,
                businessHours = true,
                openToEntryId = null,
                lastOutboundEntry = null,
            ),
            useProgressIndicators = true,
            onSend = { _, _ ->
            },
            onRead = {
            },
            onRetry = { _ ->
            },
            onNavigate = {
            },
            onMidSessionStart = {
            },
            onSelection = { _ -> },
            sendTypingEvent = {
            },
        ) {
        }
    }
}
