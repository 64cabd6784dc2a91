package com.salesforce.android.smi.ui.internal.screens.chatfeed

import androidx.paging.LoadState
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isOnlyHiddenPreChatEnabled
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isTermsAndConditionsEnabled
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isVisiblePreChatFormEnabled
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared.PreChatSubmissionStatus
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * A helper class that manages the low-level [Flow] operations behind the [ChatFeedScreen] states.
 * State actions are run on the injected [CoroutineDispatcher].
 */
internal class ChatFeedStateManager constructor(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Used as the logger name, so every record from this class carries the fully qualified class
     * name.
     */
    companion object {
        private val logTag = ChatFeedStateManager::class.java.name
    }

    private val logger = Logger.getLogger(logTag)

    /**
     * The states of [ChatFeedScreen], each holding the [ChatFeedDestination] it belongs to.
     */
    internal enum class ChatState(
        private val destination: ChatFeedDestination = ChatFeedDestination.ChatFeed(null),
    ) {
        // Every state except PreChat keeps the default destination, the chat feed with a null
        // argument.
        Loading,

        /** if we have a fallback message enabled  */
        FallbackMessage,

        /** if the conversation is missing and pre-chat should be shown */
        PreChat(
            destination = ChatFeedDestination.PreChat()
        ),

        /**
         * Pre-chat was submitted, or only a hidden pre-chat is enabled,
         * and no existing conversation was found.
         */
        PreChatSubmitted,

        /** Mid-Session Pre-Chat required state. */
        MidSessionPreChatRequired,

        /** Mid-Session Pre-Chat submitted state. */
        MidSessionPreChatSubmitted,

        /** The chat feed state, also used when the remote configuration is missing or failed */
        ChatFeed,
    }

    /**
     * Manage the complexities around [ChatFeedScreen] states.
     */
    fun chatFeedStateFlow(
        remoteConfigFlow: Flow<Result<RemoteConfiguration>>,
        fallbackMessageFlow: Flow<String?>,
        conversationFlow: Flow<Result<Conversation>>,
        preChatSubmissionStatusFlow: Flow<PreChatSubmissionStatus>,
        pagingStateFlow: Flow<ChatFeedPagingState>,
        stateAction: suspend (ChatState) -> Unit,
    ): Flow<ChatState> {
        // Empty for any result that is not an Error, so log lines for Loading, Empty and Success
        // end right after the type.
        fun errorSuffix(result: Result<out Any>): String =
            if (result is Result.Error) ": ${result.exception.message}" else ""

        // No state is produced until each of the five flows has emitted at least once. The
        // conversation flow is filtered by result class, so a new Success carrying different data
        // does not recompute the state; only a change such as Loading to Success does.
        return combine(
            remoteConfigFlow,
            fallbackMessageFlow,
            conversationFlow.distinctUntilChangedBy { it::class.java },
            preChatSubmissionStatusFlow,
            pagingStateFlow
        ) { remoteConfigurationResult,
            fallbackMessage,
            conversationResult,
            preChatSubmissionStatus,
            pagingState ->
            fun computeState(
                remoteConfigurationResult: Result<RemoteConfiguration>,
                fallBackMessage: String?,
                conversationResult: Result<Conversation>,
                preChatSubmissionStatus: PreChatSubmissionStatus,
                pagingState: ChatFeedPagingState,
            ): ChatState {
                // Logs entries such as "Error<RemoteConfiguration>: message".
                logger.log(Level.INFO, "${remoteConfigurationResult::class.java.simpleName}<${RemoteConfiguration::class.java.simpleName}>${errorSuffix(remoteConfigurationResult)}")
                logger.log(Level.INFO, "${conversationResult::class.java.simpleName}<${Conversation::class.java.simpleName}>${errorSuffix(conversationResult)}")
                // Branch order decides the outcome, because the first match wins. Loading of
                // either config or conversation beats everything. A fallback message beats a
                // missing configuration and an existing conversation. Pre-chat is only considered
                // when no conversation exists.
                val state = when {
                    // We need our remote configuration first
                    remoteConfigurationResult is Result.Loading ->
                        ChatState.Loading.also { logger.log(Level.INFO, "Remote Configuration loading") }
                    // Display loading screen while we attempt to fetch the conversation
                    conversationResult is Result.Loading ->
                        ChatState.Loading.also {
                            logger.log(Level.INFO, "Display loading screen while we attempt to fetch the conversation")
                        }
                    // Fallback message is enabled, so let's use that
                    fallBackMessage != null -> ChatState.FallbackMessage.also { logger.log(Level.INFO, "FallbackMessage is enabled $fallBackMessage") }
                    // Are we missing details of the application? If so, lets stay to the chat feed.
                    remoteConfigurationResult is Result.Empty || remoteConfigurationResult is Result.Error ->
                        ChatState.ChatFeed.also { logger.log(Level.INFO, "Remote Configuration missing or failed") }
                    // Do we have an established conversation? If so go to the ChatFeed
                    conversationResult is Result.Success ->
                        ChatState.ChatFeed.also { logger.log(Level.INFO, "Conversation exists. Proceed to the chat feed") }
                    // Pre Chat state
                    // Check for a visible pre-chat
                    preChatSubmissionStatus == PreChatSubmissionStatus.Unsubmitted
                        && remoteConfigurationResult is Result.Success
                        && (remoteConfigurationResult.data.isTermsAndConditionsEnabled()
                        || remoteConfigurationResult.data.isVisiblePreChatFormEnabled()) ->
                        ChatState.PreChat.also {
                            logger.log(Level.INFO, "Conversation missing and remote configuration should load pre-chat.")
                        }
                    // Do we have just a hidden pre-chat?
                    preChatSubmissionStatus == PreChatSubmissionStatus.Unsubmitted &&
                        remoteConfigurationResult is Result.Success &&
                        remoteConfigurationResult.data.isOnlyHiddenPreChatEnabled() ->
                        ChatState.PreChatSubmitted.also {
                            // A hidden-only pre-chat has no form to show, so it is treated as
                            // already submitted.
                            logger.log(Level.INFO, "Only Hidden pre-chat is enabled.")
                        }

                    // if the pre-chat has been submitted
                    preChatSubmissionStatus == PreChatSubmissionStatus.Submitted && remoteConfigurationResult is Result.Success ->
                        ChatState.PreChatSubmitted.also {
                            logger.log(Level.INFO, "Pre-Chat was submitted and no existing conversation found.")
                        }

                    // If all else fails, we'll optimistically go to the chat feed.
                    else ->
                        ChatState.ChatFeed.also { logger.log(Level.INFO, "Otherwise, open chat feed") }
                }
                logger.log(Level.INFO, "Post computeState $state")
                // This second pass only changes a ChatFeed result; every other state is returned
                // unchanged. A paging refresh in progress takes priority over the mid-session
                // checks, so a failed composed entry is not acted on until loading ends.
                return when {
                    // Show loading while the paging component is still refreshing.
                    state == ChatState.ChatFeed && pagingState.refreshState == LoadState.Loading ->
                        ChatState.Loading.also {
                            logger.log(Level.INFO, "Launching ChatFeed. Paging refresh state loading")
                        }
                    // Mid-session pre-chat, already submitted
                    state == ChatState.ChatFeed &&
                        pagingState.hasFailedComposedEntry() &&
                        preChatSubmissionStatus == PreChatSubmissionStatus.Submitted ->
                        ChatState.MidSessionPreChatSubmitted.also {
                            // Reached only when a conversation is shown, an entry failed, and
                            // pre-chat was already submitted.
                            logger.log(Level.INFO, "Mid-session pre-chat submitted")
                        }
                    // Mid-session pre-chat, not yet submitted
                    state == ChatState.ChatFeed &&
                        pagingState.hasFailedComposedEntry() &&
                        preChatSubmissionStatus == PreChatSubmissionStatus.Unsubmitted ->
                        ChatState.MidSessionPreChatRequired.also {
                            // Same failed-entry condition, but pre-chat has not been submitted
                            // yet.
                            logger.log(Level.INFO, "Mid-session pre-chat required")
                        }
                    else -> state
                }
            }
            computeState(
                remoteConfigurationResult = remoteConfigurationResult,
                fallBackMessage = fallbackMessage,
                conversationResult = conversationResult,
                preChatSubmissionStatus = preChatSubmissionStatus,
                pagingState = pagingState,
            )
        }.distinctUntilChanged().map { state ->

            withContext(ioDispatcher) {
                // Take action
                logger.log(Level.INFO, "Launch state action: $state")
                // Each distinct state runs its action within the collector's coroutine, so actions
                // run one at a time, in order, and stop when collection stops.
                stateAction(state)
            }
            // The state is emitted once its action has finished.
            state
        }
    }
}
