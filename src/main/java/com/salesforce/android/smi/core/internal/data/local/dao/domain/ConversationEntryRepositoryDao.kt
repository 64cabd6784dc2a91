/*
 * Saves conversation entries received or sent in a chat into the Room database and reads them
 * back. A save runs in one transaction that goes through these steps in order: it stores the
 * participants and last-activity time through ConversationRepositoryDao, inserts the base entry
 * row, and links the sender. It then fans the payload out by type into message, routing,
 * participant-change, streaming-token and form tables, and finally runs the caller's callback.
 * Message content is split further by saveMessageFormat, and form sections are split by saveInput.
 * Reads and status updates call conversationEntryDao directly, and every database access resolves
 * CoreDatabase from the stored application context.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.core.TemplatedUrlValuesProvider
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseItemWithInteractionsCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseCarousel
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.core.internal.data.mapper.toCoreConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseCarouselAttachmentList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToAttachmentList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseRichLink
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseFormInputs
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseInput
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseOptionItems
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseSingleInputSection
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseInputValue
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseFormError
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseRecordResult
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseWebView
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.message.toDatabaseMessage
import com.salesforce.android.smi.core.internal.util.toDefaultTimestamp
import com.salesforce.android.smi.network.api.rest.QueryDirection
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.internal.api.rest.ConversationEntryDomainDao
import com.salesforce.android.smi.network.internal.data.domain.webview.MutableTemplatedWebView
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Implements ConversationEntryDomainDao on top of CoreDatabase, sharing participant and
 * conversation bookkeeping with the injected ConversationRepositoryDao; instances come only from
 * create because the constructor is private.
 */
internal class ConversationEntryRepositoryDao private constructor(
    private val appContext: Context,
    private val conversationRepositoryDao: ConversationRepositoryDao,
) : ConversationEntryDomainDao {

    companion object {
        /**
         * Passes the given context through unchanged as appContext, which every later database
         * access hands to CoreDatabase.getInstance.
         */
        fun create(
            context: Context,
            conversationRepositoryDao: ConversationRepositoryDao,
        ) = ConversationEntryRepositoryDao(appContext = context, conversationRepositoryDao = conversationRepositoryDao)
    }

    /**
     * Starts null and is read only when a web view is saved; while null, templated URL values are
     * left as they arrived.
     */
    private var templatedUrlValuesProvider: TemplatedUrlValuesProvider? = null

    val logger = Logger.getLogger("CERepositoryDao")

    /**
     * Helper method for saving form inputs associated with a section. Breaks things out as required.
     *
     * @param sectionId the [Long] ID of the associated [DatabaseInputSection], as provided by Room
     * @param input the input data to be saved
     */
    private suspend fun saveInput(
        sectionId: Long,
        input: Input,
    ) {
        // The mapped row carries sectionId as its parent; only the three matched row types are
        // written here, and any other mapped type gets no typed-input row.
        when (val inputEntry = input.toDatabaseInput(
            sectionId
        )) {
            is DatabaseInput.DatabaseSelectInput -> database.selectInputDao()
                .save(inputEntry)
            is DatabaseInput.DatabaseTextInput -> database.textInputDao()
                .save(
                    inputEntry
                )
            is DatabaseInput.DatabaseDatePickerInput -> database.datePickerInputDao()
                .save(inputEntry)
            else -> {}
        }
        // Only select and option-picker inputs carry title option items; every other input yields
        // null and skips the option-item step.
        val inputsOptions: List<OptionItem.TypedOptionItem.TitleOptionItem>? = when (input) {
            is Input.SelectInput -> input.optionItems
            is Input.OptionPickerInput -> input.optionItems
            else -> null
        }
        // One cross-ref is built per input, and its parentId becomes the parent of every option
        // item saved below, so the items and the link share the same key.
        inputsOptions?.let { items ->
            val inputCrossRef =
                DatabaseFormOptionItemCrossRef(parentSectionId = sectionId)
            // The option items are written before the cross-ref that points at them.
            database.optionItemDao()
                .saveAll(
                    items.toDatabaseOptionItems(
                        parentId = inputCrossRef.parentId
                    )
                )
            database.formOptionItemCrossRefDao()
                .save(inputCrossRef)
        }
    }

    /**
     * Writes one streaming-token row for message tokens in text format and for validation tokens;
     * other token kinds and non-text message formats store nothing.
     */
    private suspend fun saveStreamingToken(entryPayload: EntryPayload.StreamingTokenPayload) {
        when(val token = entryPayload.streamingToken) {
            is StreamingToken.MessageStreamingToken -> {
                val tokenFormat = token.token
                // A message token whose format is not StreamingTextFormat is dropped here without
                // a row or a log line.
                if (tokenFormat is StreamingTokenMessageFormat.StreamingTextFormat) {
                    // Only the text format has a text value, so it is copied into its own column
                    // next to the token.
                    val dbToken = DatabaseStreamingToken(streamingToken = token, text = tokenFormat.text)
                    val result = database.streamingTokenDao().save(dbToken)
                    logger.log(Level.INFO, "Saved streaming token [$result]: $dbToken")
                }
            }
            is StreamingToken.StreamingTokenValidation -> {
                // Validation tokens have no text, so the row is built from the token alone.
                val dbToken = DatabaseStreamingToken(streamingToken = token)
                val result = database.streamingTokenDao().save(dbToken)
                logger.log(Level.INFO, "Saved streaming token [$result]: $dbToken")
            }
            else -> {}
        }
    }

    /**
     * The message row is saved first, then its content format is split into the detail tables
     * keyed by the same entryId.
     */
    private suspend fun saveMessage(entryId: String, message: EntryPayload.MessagePayload) {
        val result = database.messageDao()
            .save(toDatabaseMessage(entryId, message))
        logger.log(Level.INFO, "Saved message ($entryId): $result")
        saveMessageFormat(entryId, message.content)
    }

    /**
     * Returns the ids from the cross-ref saves, one per participant change, with an empty list
     * when the payload has no entries.
     */
    private suspend fun saveParticipantChanged(
        entryId: String,
        participantChanged: EntryPayload.ParticipantChangedPayload,
    ) = database.withTransaction {
        // Each change links this entry to the changed participant's subject, so an entry with
        // three changes gets three cross-ref rows.
        val crossRefIds = participantChanged.entries.orEmpty().map {
            database.conversationEntryParticipantCrossRefDao().save(
                DatabaseConversationEntryParticipantCrossRef(
                    entryId = entryId,
                    subject = it.participant.subject
                )
            )
        }
        // The changes with their participants' client menus, once per entry (an entry that comes
        // again, from the event stream and a page, keeps the rows it has).
        if (database.conversationEntryDao().findByEntryId(entryId)?.entries.isNullOrEmpty()) {
            // This runs only when the stored entry is missing or has no entries yet.
            saveParticipantChanges(entryId, participantChanged)
        }
        crossRefIds
    }

    /**
     * Stores one routing-result row keyed to the parent entry.
     */
    private suspend fun saveRoutingResult(
        entryId: String,
        entryPayload: EntryPayload.RoutingResultPayload,
    ) {
        // A null recordId or failureReason is stored as an empty string, so these columns never
        // receive null from this path.
        val result = DatabaseRoutingResult(
            id = entryPayload.id,
            recordId = entryPayload.recordId ?: "",
            failureType = entryPayload.failureType,
            routingType = entryPayload.routingType,
            failureReason = entryPayload.failureReason ?: "",
            estimatedWaitTime = entryPayload.estimatedWaitTime,
            parentEntryId = entryId,
        )
        database.routingResultDao().save(result)
    }

    /**
     * Stores one routing-work-result row linking the payload id and work type to the parent entry.
     */
    private suspend fun saveRoutingWorkResult(
        entryId: String,
        entryPayload: EntryPayload.RoutingWorkResultPayload,
    ) {
        val result = DatabaseRoutingWorkResult(
            id = entryPayload.id,
            workType = entryPayload.workType,
            parentEntryId = entryId
        )
        database.routingWorkResultDao().save(result)
    }

    /**
     * Keeps a row for payloads of unknown type so the entry's id and parent survive even though
     * their content is not understood.
     */
    private suspend fun saveUnknownEntry(
        entryId: String,
        entryPayload: EntryPayload.UnknownEntryPayload,
    ) {
        val result = DatabaseUnknownEntry(
            id = entryPayload.id,
            parentEntryId = entryId
        )
        database.unknownEntryDao().save(result)
    }

    /**
     * Picks the detail writer by payload type; any payload type not listed stores nothing beyond
     * the base entry and sender link written in saveEntry.
     */
    private suspend fun saveRelated(
        entryId: String,
        entryPayload: EntryPayload
    ) = when (entryPayload) {
        is EntryPayload.MessagePayload -> {
            listOf(saveMessage(entryId = entryId, message = entryPayload))
        }
        is EntryPayload.RoutingResultPayload -> {
            listOf(saveRoutingResult(entryId = entryId, entryPayload = entryPayload))
        }
        is EntryPayload.RoutingWorkResultPayload -> {
            listOf(saveRoutingWorkResult(entryId = entryId, entryPayload = entryPayload))
        }
        is EntryPayload.ParticipantChangedPayload -> {
            // Participant changes go through their own transaction block so the cross-refs and
            // change rows are written together.
            saveParticipantChanged(
                entryId = entryId,
                participantChanged = entryPayload,
            )
        }
        is EntryPayload.UnknownEntryPayload -> {
            listOf(saveUnknownEntry(entryId = entryId, entryPayload = entryPayload))
        }
        is EntryPayload.StreamingTokenPayload -> {
            listOf(saveStreamingToken(entryPayload = entryPayload))
        }
        else -> emptyList()
    }

    /**
     * Performs the necessary save operations for the content of a message.
     *
     * @param entryId the [DatabaseConversationEntry.entryId] of the belonging message
     * @param format the message content to be parsed and saved
     */
    private suspend fun saveMessageFormat(
        entryId: String,
        format: MessageFormat,
    ) {
        // Branch order matters because a `when` takes the first match: the carousel case is tested
        // before the broader ChoicesFormat case, so a carousel that is also a ChoicesFormat takes
        // only the carousel path.
        when (format) {
            is ChoicesFormat.CarouselFormat -> {
                // The carousel row holds only its parent entry id; images and items are stored in
                // separate tables keyed by the same entryId.
                val carousel = DatabaseCarousel(
                    parentEntryId = entryId
                )
                database.carouselDao().save(carousel)
                database.attachmentDao().saveAll(
                    toDatabaseCarouselAttachmentList(
                        content = format.images,
                        entryId = entryId
                    )
                )
                // For each item, the item row is saved first because its returned id becomes the
                // cross-ref's itemId, and the cross-ref's parentId then parents that item's
                // interaction options.
                format.items.forEach { itemWithInteractions ->
                    val crossRef: DatabaseItemWithInteractionsCrossRef =
                        DatabaseItemWithInteractionsCrossRef(
                            itemId = database.databaseItemWithInteractionsDao().save(
                                DatabaseItemWithInteractions(
                                    parentEntryId = entryId,
                                    title = itemWithInteractions.titleItem.title,
                                    subTitle = itemWithInteractions.titleItem.subTitle,
                                    imageId = itemWithInteractions.titleItem.imageId.orEmpty()
                                )
                            )
                        )
                    database.optionItemDao().saveAll(
                        toDatabaseOptionItemsList(
                            parentEntryId = crossRef.parentId,
                            input = itemWithInteractions.interactionItems.map {
                                // Each interaction is rebuilt as a title option that also carries
                                // the parent item's title item, so the stored option keeps both
                                // its own and its item's titles.
                                OptionItem.TypedOptionItem.TitleOptionItem(
                                    it.optionId,
                                    crossRef.parentId,
                                    it.titleItem,
                                    itemWithInteractions.titleItem
                                )
                            },
                            formatType = ChoicesFormat.ChoicesFormatType.Carousel,
                        )
                    )
                    database.interactionOptionItemCrossRefDao()
                        .save(crossRef)
                }
            }
            is ChoicesFormat -> {
                // Non-carousel choices store their option items directly under the entry, tagged
                // with the format's own type.
                database.optionItemDao().saveAll(
                    toDatabaseOptionItemsList(
                        parentEntryId = entryId,
                        input = format.optionItems,
                        formatType = format.formatType,
                    )
                )
            }
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // A selection response stores only links from this entry to each selected
                // optionId, one row per selection; the option rows themselves are not written
                // here.
                database.optionItemCrossRefDao().saveAll(
                    format.selectedOptions.map {
                        DatabaseOptionItemCrossRef(
                            entryId = entryId,
                            optionId = it.optionId
                        )
                    }
                )
            }
            is StaticContentFormat.AttachmentsFormat -> {
                database.attachmentDao().saveAll(
                    mapToAttachmentList(
                        entryId = entryId,
                        input = format.attachments,
                    )
                )
            }
            is StaticContentFormat.RichLinkFormat -> {
                // When a rich link has no image, a default RichLinkImage is passed so the mapper
                // always receives one.
                database.richLinkDao().save(
                    toDatabaseRichLink(
                        entryId = entryId,
                        image = format.image ?: FileAsset.ImageAsset.RichLinkImage(),
                        linkItem = format.linkItem,
                    )
                )
            }
            is StaticContentFormat.WebViewFormat -> {
                // Apply any provided URL values and commit them before persisting the web view
                templatedUrlValuesProvider?.provideUrlValues(format.templatedWebView)
                (format.templatedWebView as? MutableTemplatedWebView)?.commitChanges()
                // The provider call and commitChanges run before the mapping, so the saved web
                // view reflects any values applied; a web view that is not a
                // MutableTemplatedWebView is saved without commitChanges.
                database.webViewDao().save(toDatabaseWebView(entryId, format))
            }
            is FormFormat.InputsFormat -> {
                // The form row is saved before its sections so that the sections can refer to the
                // entry.
                database.formInputsDao().save(
                    format.toDatabaseFormInputs(entryId)
                )
                // Every section is saved through singleInputSectionDao, and the id it returns
                // becomes the parent of that section's input.
                format.sections.forEach { section ->
                    val sectionId = database.singleInputSectionDao().save(
                        section.toDatabaseSingleInputSection(entryId)
                    )
                    // Only single-input sections have their input saved; other section kinds keep
                    // just the section row.
                    when (section) {
                        is InputSection.SingleInputSection -> {
                            saveInput(
                                sectionId = sectionId,
                                input = section.input,
                            )
                        }
                        else -> {}
                    }
                }
            }
            is FormResponseFormat.InputsFormResponseFormat -> {
                database.formResponseDao().save(
                    format.toDatabaseFormResponse(
                        parentEntryId = entryId
                    )
                )
                // Each submitted value is saved first because its returned row id keys the
                // selections of that value.
                format.inputValues.forEach {
                    val valueId = database.formInputValueDao().save(
                        it.toDatabaseInputValue(
                            parentEntryId = entryId
                        )
                    )
                    when (it) {
                        is InputValue.SelectedOptionsInputValue -> {
                            // A selected-options value with two selections produces two cross-refs
                            // that share the same value id.
                            database.formOptionItemSelectionCrossRefDao().saveAll(
                                it.selectedOptions.map { option ->
                                    DatabaseFormOptionItemSelectionCrossRef(
                                        id = valueId,
                                        optionId = option.optionId
                                    )
                                }
                            )
                        }
                        else -> {
                            // Ignore
                        }
                    }
                }
            }
            is FormResponseFormat.ResultFormResponseFormat -> {
                // The response header and its errors or records are written in one transaction, so
                // a failure leaves neither behind.
                database.withTransaction {
                    database.formResponseDao().save(
                        DatabaseFormResponse(
                            parentEntryId = entryId,
                            resultType = format.result.resultType,
                            formTitle = null
                        )
                    )
                    // Results of any other type save only the response header.
                    when (val result = format.result) {
                        is FormResult.FormErrorResult -> {
                            database.formErrorDao().saveAll(
                                result.errors.map {
                                    it.toDatabaseFormError(
                                        parentEntryId = entryId
                                    )
                                }
                            )
                        }
                        is FormResult.FormRecordsResult -> {
                            database.formRecordResultDao().saveAll(
                                result.records.map {
                                    it.toDatabaseRecordResult(
                                        parentEntryId = entryId
                                    )
                                }
                            )
                        }
                    }
                }
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Returns the sender first, followed by one participant per change entry, so a sender plus two
     * changes gives three participants; duplicates are not removed here.
     */
    private fun buildParticipants(conversationEntry: ConversationEntry): List<CoreParticipant> {
        val entryPayload = conversationEntry.payload

        // The cast throws ClassCastException when the sender is not a CoreParticipant; inside
        // saveEntry that exception ends in its catch, which returns the incoming id.
        val sender = (conversationEntry.sender as CoreParticipant).let {
            // set the most recent display name
            it.copy(displayName = conversationEntry.senderDisplayName)
        }

        // A participant that appears in a change keeps the display name given in that change, and
        // any other payload type adds nobody.
        val participantChanges = (entryPayload as? EntryPayload.ParticipantChangedPayload)?.entries?.map {
            // set the most recent display name
            it.participant.copy(displayName = it.displayName)
        } ?: emptyList()

        return listOf(sender) + participantChanges
    }

    /**
     * Retrieves the database instance.
     */
    internal val database
        get() = CoreDatabase.getInstance(appContext)

    /**
     * When startingAfter is null, the direction's default timestamp is used; Descending reads up
     * to limit entries older than the timestamp, and any other direction reads the other side of
     * it.
     */
    suspend fun fetchEntries(
        limit: Int,
        conversationId: UUID,
        startingAfter: Long?,
        direction: QueryDirection,
    ) = database.conversationEntryDao().readList(
        limit = limit,
        conversationId = conversationId,
        timestamp = startingAfter ?: direction.toDefaultTimestamp(),
        isOlderThanTimestamp = direction == QueryDirection.Descending,
    )

    /**
     * Uses the same timestamp and direction rules as fetchEntries but returns a stream of results
     * from the DAO instead of a single read.
     */
    fun observeEntries(
        limit: Int,
        conversationId: UUID,
        startingAfter: Long?,
        direction: QueryDirection,
    ) = database.conversationEntryDao().readListAsFlow(
        limit = limit,
        conversationId = conversationId,
        timestamp = startingAfter ?: direction.toDefaultTimestamp(),
        isOlderThanTimestamp = direction == QueryDirection.Descending,
    )

    /**
     * Unlike the two readers above, this has no limit or timestamp; paging is left to the DAO's
     * paged list for the conversation.
     */
    fun pagingEntries(conversationId: UUID) =
        database.conversationEntryDao().readPagedList(
            conversationId = conversationId,
        )

    /**
     * Saves the entry marked dirty, with a callback that does nothing, and returns the same id as
     * saveEntry.
     */
    override suspend fun save(result: ConversationEntry): String = saveEntry(result, true) {}

    override suspend fun read(id: String): ConversationEntry? = readEntry(id)

    /**
     * Returns the stored entry id on success; on any Exception it logs a warning and returns the
     * incoming entry's own id, so callers get an id even when nothing was written.
     */
    suspend fun saveEntry(
        result: ConversationEntry,
        isDirty: Boolean,
        callback: (suspend () -> Unit),
    ): String = try {
        // Every step in this block, including the callback, shares one transaction; if any step
        // throws, Room rolls the whole block back and the catch below handles it.
        val entryId = database.withTransaction {
            // Save participants
            conversationRepositoryDao.save(
                id = result.conversationId,
                participants = buildParticipants(result)
            )

            // Update conversation's last activity timestamp
            if (result is CoreConversationEntry) {
                // Only core entries move the conversation's last-activity timestamp; other
                // ConversationEntry implementations leave it unchanged.
                conversationRepositoryDao.updateLastActivityTimestamp(
                    result.conversationId,
                    result
                )
            }

            // Save base entry object
            val entry = toDatabaseConversationEntry(result, isDirty)
            logger.log(Level.INFO, "Saving base entry: ${entry.entryType}")
            // This is null for every non-streaming payload; null is not MessageStreamingToken, so
            // those payloads, like validation tokens, take the plain insert.
            val tokenType = (result.payload as? EntryPayload.StreamingTokenPayload)?.streamingToken?.tokenType
            // Streaming message tokens are saved through the base DAO insert
            val insertResult: Long = if (tokenType != StreamingTokenType.MessageStreamingToken) {
                database.conversationEntryDao().insert(entry)
            } else {
                // Only payloads whose token type is MessageStreamingToken reach insertOrIgnore.
                database.conversationEntryDao().insertOrIgnore(entry)
            }
            logger.log(Level.INFO, "Base entry save result: $insertResult")

            // Save cross-reference between entry object and sender
            database.conversationEntryParticipantCrossRefDao().save(
                DatabaseConversationEntryParticipantCrossRef(
                    entryId = entry.entryId,
                    subject = result.sender.subject
                )
            )

            // Payload detail rows are written after the base entry, so their parentEntryId values
            // point at a stored row.
            saveRelated(entryId = entry.entryId, entryPayload = result.payload)

            // The callback runs last, still inside the transaction, so its work commits or rolls
            // back together with the entry.
            callback()

            entry.entryId
        }
        entryId
    } catch (e: Exception) {
        logger.log(Level.WARNING, "Failed to save entry", e)
        // The returned id here is the caller's own entryId, not one read back from the database.
        result.entryId
    }

    /**
     * Writes the error message and optional code onto the stored entry with the given id and
     * returns the DAO's result.
     */
    suspend fun updateEntryError(
        id: String,
        errorMessage: String,
        errorCode: Int?,
    ) = database.conversationEntryDao().updateError(entryId = id, errorMessage = errorMessage, errorCode = errorCode)

    suspend fun updateEntryStatus(
        id: String,
        status: ConversationEntryStatus,
    ) = database.conversationEntryDao().updateStatus(entryId = id, status = status)

    /**
     * The status change and the callback share one transaction; if the callback throws, the status
     * change is rolled back.
     */
    suspend fun updateStatusWithCallback(
        id: String,
        status: ConversationEntryStatus,
        callback: suspend () -> Unit,
    ) = database.withTransaction {
        // `also` returns the DAO's update result after the callback has run, so the caller
        // receives the update result and not the callback's.
        database.conversationEntryDao()
            .updateStatus(entryId = id, status = status)
            .also { callback() }
    }

    suspend fun readEntry(id: String): CoreConversationEntry? {
        val entry = database.conversationEntryDao().findByEntryId(entryId = id)
        // An id with no stored row yields null; otherwise the row is mapped with both extra mapper
        // arguments passed as null.
        return entry?.let { toCoreConversationEntry(it, null, null) }
    }
}
