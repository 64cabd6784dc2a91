/*
 * Builds in-memory sample chat data for UI previews: participants, conversation entries of several
 * payload kinds, and pre-chat form fields. Every entry comes from createMessageEntry or
 * createEntry, which stamp fresh random UUIDs and a timestamp onto a CoreConversationEntry, so
 * each call yields distinct identifiers. generateEntries feeds entriesPagingDataFlow, which wraps
 * the list in a one-shot PagingData flow and flags where the content type changes between
 * neighbouring items. The entry values and field objects are created once, when the object first
 * initializes, and are then shared by every caller, including the mutable state on the pre-chat
 * fields.
 */
package com.salesforce.android.smi.ui.internal.common.preview

import androidx.paging.PagingData
import androidx.paging.insertSeparators

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceList
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.ChatFeedEntry
import com.salesforce.android.smi.ui.internal.InternalChatFeedEntry

import java.util.Date
import java.util.UUID

import kotlin.random.Random

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * As a Kotlin object, its properties initialize once, top to bottom, on first access. After that,
 * the random UUIDs, Random flags and Date timestamps stored in the vals stay fixed for the rest of
 * the process.
 */
internal object PreviewTestData {

    /* Conversation */

    val participants = listOf(
        CoreParticipant(subject = "sub1", isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "Bob One"),
        CoreParticipant(subject = "sub1", isLocal = false, roleType = ParticipantRoleType.Chatbot, displayName = "Chatbot Two"),
        CoreParticipant(subject = "sub1", isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "Alice Three"),
        CoreParticipant(subject = "sub1", isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "Jane Four"),
        CoreParticipant(subject = "sub1", isLocal = false, roleType = ParticipantRoleType.Agent, displayName = "Joe Five"),
        CoreParticipant(subject = "sub1", isLocal = true, roleType = ParticipantRoleType.EndUser, displayName = "John Doe")
    )

    private val conversation = CoreConversation(
        identifier = UUID.randomUUID(),
        developerName = "devName",
        participants = participants
    )

    /* Entries */

    val entries = generateEntries()
    /**
     * entries must stay declared above this line. Object properties initialize in declaration
     * order, and this flow's PagingData is built eagerly from that list, once.
     */
    val entriesFlow = entriesPagingDataFlow(entries)

    /* Non-Text Fields */

    val staticContentEntry = createMessageEntry()

    /**
     * Three single-input sections with ids "0", "1" and "2", each holding a multiline text input.
     */
    val formEntry = createMessageEntry(
        abstractMessage = Message.FormMessage(
            id = UUID.randomUUID().toString(),
            formFormat = FormFormat.InputsFormat(
                formTitle = TitleItem.DefaultTitleItem("Test Title"),
                message = TitleItem.DefaultTitleItem("Test Message"),
                sections = (0..2).map {
                    InputSection.SingleInputSection(
                        Input.TextInput(
                            id = "$it",
                            label = TitleItem.DefaultTitleItem("title"),
                            textInputType = Input.TextInput.TextInputType.Multiline
                        )
                    )
                }
            ),
        ),
    )

    /**
     * Three carousel cards, each with three options whose ids run from optionId0 to optionId2.
     * Those ids repeat on every card, so an option id alone does not tell the cards apart. The
     * long title, subtitle and imageId strings test text wrapping, and the carousel image list is
     * empty.
     */
    val carouselEntry = createMessageEntry(
        abstractMessage = Message.ChoicesMessage(
            id = UUID.randomUUID().toString(),
            choicesFormat = ChoicesFormat.CarouselFormat(
                items = (0..2).map {
                    TitleItem.TitleItemWithInteractions(
                        TitleItem.TitleImageItem(
                            title = "test this long title to see how it fits",
                            subTitle = "Test this long line to see if the layout wraps correctly or is out of bounds",
                            imageId = "Test this long long long long long long long longline to see if the layout wraps correctly or is out of bounds",
                        ),
                        interactionItems = (0..2).map { n ->
                            OptionItem.TypedOptionItem.TitleOptionItem(
                                optionId = "optionId$n",
                                null,
                                titleItem = TitleItem.DefaultTitleItem("Test this long selection option to test how it fits")
                            )
                        }
                    )
                },
                emptyList<FileAsset.ImageAsset.CarouselImage>(),
            ),
        ),
    )

    /**
     * routingEntry and transferEntry differ only in routingType, Initial versus Transfer. Both
     * request an estimated wait of 999 seconds, a little over 16 minutes.
     */
    val routingEntry = createEntry(
        payload = EntryPayload.RoutingResultPayload(
            id = "id",
            recordId = "recordId",
            failureType = RoutingFailureType.None,
            routingType = RoutingType.Initial,
            estimatedWaitTime = EstimatedWaitTime(isEWTRequested = true, estimatedWaitTimeInSeconds = 999)
        )
    )

    /**
     * Built through createEntry, so its entryType is still Message and its default sender is a
     * non-local agent.
     */
    val transferEntry = createEntry(
        payload = EntryPayload.RoutingResultPayload(
            id = "id",
            recordId = "recordId",
            failureType = RoutingFailureType.None,
            routingType = RoutingType.Transfer,
            estimatedWaitTime = EstimatedWaitTime(isEWTRequested = true, estimatedWaitTimeInSeconds = 999)
        )
    )

    /* Field datasets */

    val loremText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim \n" +
        "ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in \n" +
        "reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, \n" +
        "sunt in culpa qui officia deserunt mollit anim id est laborum."

    /**
     * An email-type input capped at 10 characters, with both placeholder and prefix text set.
     */
    val textInput = Input.TextInput(
        id = "id1",
        label = TitleItem.DefaultTitleItem("fake title"),
        maximumCharacterCount = 10,
        placeholder = "fake placeholder",
        prefixText = "fake prefix",
        textContentType = Input.TextInput.TextContentType.EmailAddress,
    ).apply {
        // value is set after construction, so the input starts out empty.
        value = ""
    }

    /**
     * A ChoiceListField with three values ordered 0 to 2, of which only the first is marked as the
     * default.
     */
    val choiceListField = object : ChoiceListField {
        override var isHidden: Boolean = false
        override val choiceListId = "Example Choice"
        override var choiceList = ChoiceList(
            choiceListId = choiceListId,
            choiceListValues = listOf(
                ChoiceListValue(
                    order = 0,
                    choiceListValueId = "value1",
                    choiceListValueName = "value1",
                    isDefaultValue = true,
                    label = "Choice 1",
                ), ChoiceListValue(
                    order = 1,
                    choiceListValueId = "value2",
                    choiceListValueName = "value2",
                    isDefaultValue = false,
                    label = "Choice 2",
                ), ChoiceListValue(
                    order = 2,
                    choiceListValueId = "value3",
                    choiceListValueName = "value3",
                    isDefaultValue = false,
                    label = "Choice 3"
                )
            )
        )
        override val name = "Example Choice"
        override val order = 1
        // labels reuse name, so both carry the same string.
        override val labels = PreChatLabels(name)
        override val type = PreChatFieldType.ChoiceList
        override val required = true
        override val maxLength = 25
        // userInput starts as the non-empty string "None", so validate passes at once even though
        // the field is required.
        override var userInput = "None"
        // errorType is stored state; validate only returns a result and does not write it here.
        override var errorType = PreChatErrorType.None
        override var isEditable = true
        // Recomputed on every read, so it follows the current userInput, not the stored errorType.
        override val isValid: Boolean
            get() = validate() == PreChatErrorType.None

        // Only the required-and-empty case fails. maxLength is not consulted, so a 30-character
        // input still returns None.
        override fun validate(): PreChatErrorType {
            return if (required && userInput.isEmpty()) {
                PreChatErrorType.RequiredField
            } else {
                PreChatErrorType.None
            }
        }
    }

    /**
     * A required free-text field. Unlike choiceListField, its userInput starts empty, so validate
     * returns RequiredField and isValid stays false until text is entered.
     */
    val preChatField = object : PreChatField {
        override var isHidden: Boolean = false
        override val name = "Name"
        override val order = 1
        override val labels = PreChatLabels("Display")
        override val type = PreChatFieldType.Text
        override val required = true
        override val maxLength = 25
        override var userInput: String = ""
        override var errorType: PreChatErrorType = PreChatErrorType.None
        override var isEditable: Boolean = true
        override val isValid: Boolean
            get() = validate() == PreChatErrorType.None

        // Example: a userInput of "" gives RequiredField, while "A" gives None.
        override fun validate(): PreChatErrorType {
            return if (required && userInput.isEmpty()) {
                PreChatErrorType.RequiredField
            } else {
                PreChatErrorType.None
            }
        }
    }

    /**
     * Both enabled and required; the label carries two Markdown-style links inside the agreement
     * sentence.
     */
    val termsAndConditions = TermsAndConditions(
        isTermsAndConditionsEnabled = true,
        isTermsAndConditionsRequired = true,
        label = "You agree to the [Privacy Policy](https://www.company.example) and [Terms of Use](https://www.google.com)"
    )

    /* Methods */

    fun generateEntries(size: Int = 20): List<CoreConversationEntry> {
        // buildList(size) presizes the backing list; a size of 0 yields an empty list.
        return buildList(size) {
            repeat(size) {
                // Date() is read again on each pass and the index is added. With a steady clock,
                // entry 0 gets now and entry 3 gets at least now+3, which keeps the timestamps
                // increasing. isLocal is random per entry, so the mix of local and remote entries
                // changes between runs.
                add(
                    createMessageEntry(
                        timestamp = Date().time + it,
                        isLocal = Random.nextBoolean(),
                    )
                )
            }
        }
    }

    /**
     * Emits a single PagingData built from the whole list and then completes; nothing reloads or
     * appends later.
     */
    fun entriesPagingDataFlow(entries: List<CoreConversationEntry>): Flow<PagingData<ChatFeedEntry>> {
        return flowOf(PagingData.from(entries.map { InternalChatFeedEntry.ComposedEntryModel(it) }))
            .map {
                // The explicit type arguments widen each item from ComposedEntryModel to
                // ChatFeedEntry, matching the return type. The generator is called for each
                // adjacent pair, with before null at the head and after null at the tail; the tail
                // call does nothing because of after?.also.
                it.insertSeparators<InternalChatFeedEntry.ComposedEntryModel, ChatFeedEntry> { before, after ->
                    // Flags an entry whose content type differs from the one before it
                    after?.also { last ->
                        last.markContentTypeChanged(last.contentType != before?.contentType)
                    }
                    // Returning null inserts no separator, so this pass only sets the flags and
                    // leaves the item count unchanged. The first item is compared with null, so it
                    // is flagged whenever its contentType is non-null.
                    null
                }
            }
    }

    @Suppress("unused")
    val markdownPreviewTestData = MarkdownPreviewTestData

    /**
     * Default arguments are evaluated left to right, so the default abstractMessage wraps the text
     * argument; passing abstractMessage means text has no effect. Each call mints new UUIDs for
     * both the message and the payload.
     */
    fun createMessageEntry(
        text: String = "Hello world! Hello New Line!",
        timestamp: Long = Date().time,
        isLocal: Boolean = false,
        status: ConversationEntryStatus = ConversationEntryStatus.Sent,
        abstractMessage: Message = Message.StaticContentMessage(
            id = UUID.randomUUID().toString(),
            staticContentFormat = StaticContentFormat.TextFormat(
                text = text
            ),
        )
    ) = createEntry(
        timestamp = timestamp,
        isLocal = isLocal,
        status = status,
        payload = EntryPayload.MessagePayload(
            id = UUID.randomUUID().toString(),
            abstractMessage = abstractMessage
        )
    )

    /**
     * The default sender copies isLocal, so a local entry's sender is local too, but its role is
     * always Agent. Pass a sender to get other roles.
     */
    fun createEntry(
        timestamp: Long = Date().time,
        isLocal: Boolean = false,
        status: ConversationEntryStatus = ConversationEntryStatus.Sent,
        payload: EntryPayload,
        sender: CoreParticipant = CoreParticipant("sub", isLocal, roleType = ParticipantRoleType.Agent, displayName = "John Doe"),
    ): CoreConversationEntry {
        // conversationId is a new random UUID on every call, so separate entries do not share a
        // conversation id. entryType is Message whatever the payload kind, and senderDisplayName
        // is a fixed string that does not follow sender.
        return CoreConversationEntry(
            senderDisplayName = "John Doe",
            conversationId = UUID.randomUUID(),
            sender = sender,
            payload = payload,
            entryType = ConversationEntryType.Message,
            identifier = UUID.randomUUID().toString(),
            timestamp = timestamp,
            status = status,
        )
    }

    /**
     * Wraps a TypingStartedIndicatorPayload with isLocal fixed to false. The default sender is a
     * non-local agent, and a sender that is passed in is used as given.
     */
    fun createTypingIndicatorEntry(
        sender: CoreParticipant = CoreParticipant("sub", false, roleType = ParticipantRoleType.Agent, displayName = "John Doe"),
        timestamp: Long = Date().time
    ): CoreConversationEntry {
        // The timestamp argument is passed to createEntry, which stamps the entry with it.
        return createEntry(
            timestamp = timestamp,
            isLocal = false,
            sender = sender,
            payload = EntryPayload.TypingStartedIndicatorPayload(
                id = UUID.randomUUID().toString()
            )
        )
    }
}
