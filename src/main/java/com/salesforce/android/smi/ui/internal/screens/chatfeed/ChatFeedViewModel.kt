/*
 * Backs the chat feed screen. It turns client streams for remote configuration, connection state,
 * network status, business hours and the progress indicator into StateFlows held in
 * viewModelScope. It also forwards user actions such as messages, replies, forms, attachments and
 * retries to the conversation client. The paging snapshot pushed in through updatePagingState is
 * shared state: the progress indicator, the attachment list, entry lookups and the loading actions
 * all read it. ChatFeedStateManager combines configuration, fallback message, connection, pre-chat
 * status and paging into chatState, and calls back into executeLoadingAction for the side effects
 * of each loading state. Send results pass through updateLatestEntry, which keeps only the newest
 * entry in latestEntryState.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry
import com.salesforce.android.smi.ui.internal.SMIGlobalState
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.common.domain.NetworkIndicatorManager
import com.salesforce.android.smi.ui.internal.common.domain.extensions.asChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.conversationEntriesPagingData
import com.salesforce.android.smi.ui.internal.common.domain.extensions.createNetworkIndicator
import com.salesforce.android.smi.ui.internal.common.domain.extensions.hasUnreadInboundEntry
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isOnlyHiddenPreChatEnabled
import com.salesforce.android.smi.ui.internal.common.domain.extensions.isWithinBusinessHoursFlow
import com.salesforce.android.smi.ui.internal.common.domain.extensions.messageFormat
import com.salesforce.android.smi.ui.internal.common.domain.extensions.message
import com.salesforce.android.smi.ui.internal.common.domain.extensions.mutableStateIn
import com.salesforce.android.smi.ui.internal.common.domain.extensions.openedTimestamp
import com.salesforce.android.smi.ui.internal.common.domain.extensions.progressIndicatorFlow
import com.salesforce.android.smi.ui.internal.common.domain.extensions.throttled
import com.salesforce.android.smi.ui.internal.common.domain.extensions.toInactive
import com.salesforce.android.smi.ui.internal.common.domain.extensions.observeRemoteConfiguration
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.screens.chatfeed.ChatFeedStateManager.ChatState
import com.salesforce.android.smi.ui.internal.screens.chatfeed.component.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared

import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Every default comes from the global state, so tests or callers can pass their own clients,
 * navigation callback and state manager instead.
 */
internal class ChatFeedViewModel(
    globalState: SMIGlobalState,
    private val coreClient: CoreClient = globalState.coreClient,
    private val conversationClient: ConversationClient = globalState.conversationClient,
    private val onNavigate: (ChatFeedDestination) -> Unit = globalState::navigate,
    chatFeedStateManager: ChatFeedStateManager = ChatFeedStateManager(),
) : ViewModel(),
    ChatFeedSharedViewModel {
    private val logger = Logger.getLogger(loggerName)

    /**
     * Taken once from the UI configuration's createConversationOnSubmit flag at construction; it
     * only shapes the submitConversation call for the PreChatSubmitted state.
     */
    private val isOnlyHiddenPreChatEnabled = globalState.uiConfiguration.createConversationOnSubmit
    /**
     * Opened timestamp of the conversation, passed to isWithinBusinessHoursFlow to build
     * streamActiveState.
     */
    val sessionTimeout = conversationClient.openedTimestamp()

    /**
     * Kept mutable so that updateRemoteConfiguration can overwrite the observed value with the
     * result of coreClient.start(); it starts as Loading.
     */
    private val remoteConfigState: MutableStateFlow<Result<RemoteConfiguration>> =
        coreClient
            .observeRemoteConfiguration()
            .mutableStateIn(viewModelScope, Result.Loading)

    /**
     * Read-only view that chatState, the fallback message and several methods read; those methods
     * check .value for Result.Success before they use the configuration.
     */
    override val remoteConfiguration =
        remoteConfigState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Result.Loading)

    private val preChatSubmissionStatus =
        MutableStateFlow(PreChatRouteShared.PreChatSubmissionStatus.Unsubmitted)
    val preChatSubmissionStatusState = preChatSubmissionStatus.asStateFlow()
    override val submissionStatus = preChatSubmissionStatusState

    /**
     * Only enabled fallback messages with non-null content pass the filters. A configuration whose
     * fallback message is disabled is dropped rather than clearing an earlier value. Only
     * clearFallbackMessage resets it to null.
     */
    private val fallbackMessageContent =
        remoteConfiguration.filterIsInstance<Result.Success<RemoteConfiguration>>().map { it.data.fallbackMessage }.filter { it.isEnabled && it.content != null }.map { it.content }.mutableStateIn(viewModelScope, null)

    val fallbackMessage = fallbackMessageContent.asStateFlow()

    override val conversationState =
        conversationClient.connectionState.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            Result.Loading,
        )

    /**
     * Holds the latest paging snapshot from the UI; it stays empty until updatePagingState is
     * first called.
     */
    private val pagingState:
        MutableStateFlow<ChatFeedPagingState> =
        MutableStateFlow(ChatFeedPagingState())
    override val pagingStateFlow = pagingState.asStateFlow()

    val networkIndicatorState =
        coreClient.createNetworkIndicator(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NetworkIndicatorManager.NetworkIndicatorState.None)

    val streamActiveState =
        coreClient.isWithinBusinessHoursFlow(sessionTimeout)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Pairs each progress indicator value with the current paging snapshot, so the indicator can
     * be retired once a newer message is displayed.
     */
    val progressIndicatorState =
        conversationClient
            .progressIndicatorFlow(viewModelScope)
            .combine(pagingStateFlow) { progressIndicator, pagingState ->
                val latestEntry = pagingState.itemSnapshotList?.firstOrNull()
                // The first snapshot item is treated as the newest entry. For example, with an
                // indicator timestamp of 100, a displayed composed entry stamped 120 makes the
                // indicator inactive, while one stamped 90 leaves it unchanged.
                if (latestEntry is InternalChatFeedEntry.ComposedEntryModel && latestEntry.isDisplayed && latestEntry.timestamp > progressIndicator.timestamp) {
                    // toInactive() may return null, in which case the indicator passes through
                    // unchanged.
                    progressIndicator.toInactive() ?: progressIndicator
                } else {
                    progressIndicator
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val conversationEntriesFlow = conversationClient.conversationEntriesPagingData(conversationState)

    val notificationBadgeState =
        combine(
            progressIndicatorState.map { it?.isNonEmpty == true },
            conversationClient.hasUnreadInboundEntry(conversationState),
        ) { typing, unread ->
            when {
                // Typing wins over unread: if both are true the badge shows Typing, and Message
                // appears only when nobody is typing.
                typing -> NotificationBadgeState.Typing
                unread -> NotificationBadgeState.Message
                else -> NotificationBadgeState.None
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NotificationBadgeState.None)

    /**
     * Gathers attachments from composed entries, newest entry first. A snapshot with no list
     * yields an empty list, and entries whose format is not AttachmentsFormat contribute nothing.
     */
    override val attachments =
        pagingStateFlow.map { chatFeedPagingState ->
            chatFeedPagingState.itemSnapshotList?.items
                ?.filterIsInstance<InternalChatFeedEntry.ComposedEntryModel>()
                ?.sortedByDescending { it.timestamp }
                ?.flatMap { (it.messageFormat as? StaticContentFormat.AttachmentsFormat)?.attachments ?: emptyList() }
                ?: emptyList()
        }
    /**
     * Newest entry this view model has sent or retried, fed only by updateLatestEntry; it is not
     * derived from the paging snapshot.
     */
    private val latestEntry = MutableStateFlow<ChatFeedEntry?>(null)
    val latestEntryState = latestEntry.asStateFlow()

    /**
     * executeLoadingAction is handed to the state manager as the callback for loading states;
     * until the first combined value arrives, chatState reads Loading.
     */
    val chatState =
        chatFeedStateManager.chatFeedStateFlow(
            remoteConfigFlow = remoteConfiguration,
            fallbackMessageFlow = fallbackMessage,
            conversationFlow = conversationState,
            preChatSubmissionStatusFlow = preChatSubmissionStatusState,
            pagingStateFlow = pagingStateFlow,
            stateAction = ::executeLoadingAction,
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), ChatState.Loading)

    /**
     * A result without data, such as an error, changes nothing. The stored entry is replaced only
     * when none exists or the new timestamp is strictly greater: with a stored entry at 100, a
     * result at 100 is ignored and one at 101 replaces it.
     */
    private fun updateLatestEntry(entryResult: Result<*>) {
        (entryResult.data as ConversationEntry?)?.let { entry ->
            val latestEntryTimestamp = (latestEntry.value as? ChatFeedEntry)?.timestamp
            if (latestEntryTimestamp == null || (entry.timestamp) > latestEntryTimestamp) {
                latestEntry.value = entry.asChatFeedEntry()
            }
        }
    }

    /**
     * Among the successful results only, picks the one with the largest timestamp and passes it to
     * updateLatestEntry; a null list or a list of failures changes nothing.
     */
    private fun updateLatestEntryFromList(entryList: List<Result<*>>?) {
        entryList?.filterIsInstance<Result.Success<*>>()?.maxByOrNull { (it.data as ConversationEntry).timestamp }?.let { updateLatestEntry(it) }
    }

    private fun updateRemoteConfiguration() =
        viewModelScope.launch {
            // Overwriting remoteConfigState pushes the new result through remoteConfiguration into
            // chatState and the fallback message.
            remoteConfigState.value = coreClient.start()
        }

    /**
     * With no loaded configuration the value is null and falls into the else branch, as true does:
     * pre-chat is marked Submitted. Only an explicit false navigates to the pre-chat screen in
     * SessionStart mode.
     */
    fun onMidSessionStart() =
        remoteConfiguration.value.data?.isOnlyHiddenPreChatEnabled().also {
            logger.log(Level.INFO, "onMidSessionStart - isOnlyHiddenPreChatEnabled: $it")
        }.let { isOnlyHiddenPreChat ->
            when (isOnlyHiddenPreChat) {
                false -> {
                    onNavigate(
                        ChatFeedDestination.PreChat(
                            mode = ChatFeedDestination.PreChat.PreChatMode.SessionStart,
                        ),
                    )
                }
                else -> setPreChatSubmissionStatus(PreChatRouteShared.PreChatSubmissionStatus.Submitted)
            }
        }

    fun readEntry(entryModel: ChatFeedEntry.ConversationEntryModel) {
        if (entryModel is InternalChatFeedEntry.ComposedEntryModel || entryModel is InternalChatFeedEntry.AutomatedEntryModel) {
            if (entryModel.status != ConversationEntryStatus.Read && !entryModel.sender.isLocal && entryModel.payload is EntryPayload.MessagePayload) {
                viewModelScope.launch {
                    conversationClient.deleteEntry(entryModel)
                }
                logger.log(Level.INFO, "Read Entry: ${entryModel.entryId} - ${entryModel.entryType}")
            }
        }
    }

    /**
     * Returns the launched Job only for form messages; any other entry, or an entry without a
     * message, yields null, which sendEntry relies on when it joins.
     */
    override fun submitForm(entryModel: ChatFeedEntry) =
        (entryModel as? ChatFeedEntry.ConversationEntryModel)?.message()?.let { message ->
            if (message is Message.FormMessage) {
                viewModelScope.launch {
                    conversationClient.throttled().sendForm(message)
                }
            } else {
                null
            }
        }

    fun sendMessage(message: String) =
        viewModelScope.launch {
            // Blank or whitespace-only text is not sent, yet the log line below still runs.
            if (message.isNotBlank()) {
                conversationClient.throttled().sendMessage(message).let { entryResult ->
                    updateLatestEntry(entryResult)
                }
            }
        }.also {
            // Runs as soon as the coroutine is launched, not after the send completes.
            logger.log(Level.INFO, "Send Message: $message")
        }

    fun sendTypingEvent() =
        viewModelScope.launch {
            conversationClient.sendTypingEvent()
        }

    override fun sendReply(optionItem: OptionItem) {
        viewModelScope.launch {
            conversationClient.throttled().sendReply(optionItem).let { entryResult ->
                updateLatestEntry(entryResult)
            }
        }
    }

    /**
     * Hands viewModelScope to the core client; stopStream calls stop() on the same client.
     */
    fun startStream() {
        coreClient.bindScope(viewModelScope)
        logger.log(Level.INFO, "Start Stream")
    }

    fun stopStream() {
        coreClient.stop()
        logger.log(Level.INFO, "Stop Stream")
    }

    /**
     * Each new snapshot replaces the previous one and re-evaluates every flow built on
     * pagingStateFlow.
     */
    fun updatePagingState(pagingItems: ChatFeedPagingState) {
        pagingState.value = pagingItems
    }

    fun sendAttachments(
        context: Context,
        attachmentList: List<Uri>,
    ) = viewModelScope.launch {
        conversationClient.throttled().sendAttachments(context, attachmentList).let { entryResultList ->
            updateLatestEntryFromList(entryResultList.data)
        }
    }.also {
        logger.log(Level.INFO, "Send Attachments: $attachmentList")
    }

    /**
     * Only composed entries are retried; other entry types do nothing except log.
     */
    fun retryEntry(
        entryModel: ChatFeedEntry,
        includeRemoteConfiguration: Boolean,
    ) = viewModelScope.launch {
        (entryModel as? InternalChatFeedEntry.ComposedEntryModel)?.let {
            val entryResult =
                if (!includeRemoteConfiguration) {
                    conversationClient.throttled().retryEntry(it)
                } else {
                    (remoteConfiguration.value as? Result.Success)?.data?.let { remoteConfiguration ->
                        conversationClient.throttled().retryEntry(it, remoteConfiguration)
                    }
                }

            entryResult?.let { result -> updateLatestEntry(result) }
        }
        logger.log(Level.INFO, "Retry Entry: $entryModel")
    }

    /**
     * Searches only the current paging snapshot, so an entry outside the loaded pages cannot be
     * found.
     */
    override fun getEntryById(entryId: String) = pagingStateFlow.value.findConversationEntry(entryId)

    override fun setPreChatSubmissionStatus(status: PreChatRouteShared.PreChatSubmissionStatus) {
        preChatSubmissionStatus.value = status
    }

    override suspend fun fetchEntries() = conversationClient.startConversation()

    fun clearFallbackMessage() {
        fallbackMessageContent.value = null
    }

    // Performs the side effect that moves the chat feed out of the given loading state
    suspend fun executeLoadingAction(chatState: ChatState) {
        logger.log(Level.INFO, "ExecuteLoadingAction for state: ${chatState.name}")
        val result =
            when (chatState) {
                // Opens pre-chat for a new conversation and records no result.
                ChatState.PreChat -> {
                    onNavigate(
                        ChatFeedDestination.PreChat(
                            mode = ChatFeedDestination.PreChat.PreChatMode.ConversationStart,
                        ),
                    )
                    null
                }
                // Does nothing until a configuration has loaded successfully. The flag passed is
                // true only when createConversationOnSubmit is set and the snapshot has no failed
                // composed entry.
                ChatState.PreChatSubmitted -> {
                    (remoteConfiguration.value as? Result.Success)?.data?.let {
                        conversationClient.submitConversation(it, isOnlyHiddenPreChatEnabled && !pagingStateFlow.value.hasFailedComposedEntry())
                    }
                    null
                }
                // Reloads the remote configuration through coreClient.start() instead of
                // navigating.
                ChatState.MidSessionPreChatRequired -> {
                    updateRemoteConfiguration()
                    null
                }
                // Resends the failed composed entry found in the current snapshot with the loaded
                // configuration. Without a successful configuration or a failed entry, the result
                // is null.
                ChatState.MidSessionPreChatSubmitted -> {
                    (remoteConfiguration.value as? Result.Success)?.data?.let { config ->
                        pagingStateFlow.value.findFailedComposedEntry()?.let {
                            conversationClient.sendEntryWithConfiguration(it, config)
                        }
                    }
                }
                // Returning to the feed resets the pre-chat status to Unsubmitted; run { null }
                // makes the branch yield null.
                ChatState.ChatFeed -> setPreChatSubmissionStatus(PreChatRouteShared.PreChatSubmissionStatus.Unsubmitted).run { null }
                else -> {
                    null
                }
            }

        result?.let {
            // Logs the result's class name with the entry type and, for a Result.Error, appends
            // the exception message, for example "Error<ConversationEntry>: <message>".
            logger.log(Level.INFO, "${it::class.java.simpleName}<${ConversationEntry::class.java.simpleName}>${(it as? Result.Error)?.let { error -> ": ${error.exception.message}" } ?: ""}")
        }
        logger.log(Level.INFO, "ExecuteLoadingAction complete for state: ${chatState.name}")
    }

    private val optionsState = MutableStateFlow<List<OptionItem>>(emptyList())
    override val options = optionsState.asStateFlow()
    private val selectedOptionState = MutableStateFlow<OptionItem?>(null)
    override val selectedOption = selectedOptionState.asStateFlow()

    /** The client menu that the conversation's active participants offer, as long as the options screen shows. */
    override suspend fun loadOptions() {
        // Collecting a StateFlow never completes, so this call suspends and keeps options current
        // until its coroutine is cancelled. Missing conversation data or participants without
        // menus give an empty list.
        conversationState.collect { conversation ->
            optionsState.value = conversation.data?.activeParticipants.orEmpty().flatMap { it.clientMenu?.optionItems.orEmpty() }
        }
    }

    override fun onOptionSelected(optionItem: OptionItem) {
        // The selection is recorded before the reply is sent, so the UI can show it while the
        // throttled send runs.
        selectedOptionState.value = optionItem
        sendReply(optionItem)
    }

    /**
     * Joins the form Job when one was launched; entries that are not forms finish at once.
     */
    override fun sendEntry(entry: ChatFeedEntry) = viewModelScope.launch { submitForm(entry)?.join() }

    companion object {
        /**
         * The fully qualified class name is used as the logger name.
         */
        private val loggerName = ChatFeedViewModel::class.java.name
    }
}
