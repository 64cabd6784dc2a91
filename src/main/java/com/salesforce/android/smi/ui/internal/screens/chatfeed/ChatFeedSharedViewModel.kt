/*
 * Declares the chat feed view model's members that the pre-chat, options, form and attachment
 * viewer routes need, and bridges each route's interface onto them with default implementations.
 * preChatState reads conversationState, setSubmissionStatus forwards to
 * setPreChatSubmissionStatus, findEntry goes to getEntryById, and flow() returns attachments. An
 * implementer therefore supplies only the chat feed's own members, and every route call lands on
 * them.
 */
package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.common.domain.ChatFeedPagingState
import com.salesforce.android.smi.ui.internal.screens.attachmentViewer.AttachmentViewerRouteShared
import com.salesforce.android.smi.ui.internal.screens.form.FormRouteShared
import com.salesforce.android.smi.ui.internal.screens.options.ConversationOptionsRouteShared
import com.salesforce.android.smi.ui.internal.screens.prechat.PreChatRouteShared
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat feed's view model as NavigationHost shares it with the other routes: each route sees
 * it through its own *RouteShared interface, whose members map onto the chat feed's here.
 */
internal interface ChatFeedSharedViewModel :
    PreChatRouteShared,
    ConversationOptionsRouteShared,
    FormRouteShared,
    AttachmentViewerRouteShared {
    val remoteConfiguration: StateFlow<Result<RemoteConfiguration>>
    val conversationState: StateFlow<Result<Conversation>>
    override val pagingStateFlow: StateFlow<ChatFeedPagingState>
    val attachments: Flow<List<FileAsset>>

    fun submitForm(entryModel: ChatFeedEntry): Job?

    fun sendReply(optionItem: OptionItem)

    /**
     * Returns null when no loaded entry has that id, and findEntry hands the same null on to the
     * route.
     */
    fun getEntryById(entryId: String): ChatFeedEntry?

    fun setPreChatSubmissionStatus(status: PreChatRouteShared.PreChatSubmissionStatus)

    suspend fun fetchEntries()

    /**
     * This is a getter with no backing field, so the pre-chat route observes the very same
     * conversationState flow as the chat feed and never a copy.
     */
    override val preChatState: StateFlow<Result<Conversation>> get() = conversationState

    override fun setSubmissionStatus(status: PreChatRouteShared.PreChatSubmissionStatus) = setPreChatSubmissionStatus(status)

    override fun findEntry(entryId: String) = getEntryById(entryId)

    /**
     * Hands the route the attachments flow itself, so it emits whenever the chat feed's attachment
     * list changes.
     */
    override fun flow() = attachments
}
