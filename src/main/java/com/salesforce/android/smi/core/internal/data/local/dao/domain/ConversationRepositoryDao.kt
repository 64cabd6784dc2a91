/*
 * Persists chat conversations in the Room `CoreDatabase` and reads them back as domain
 * `Conversation` objects for `ConversationDomainDao`. Saving casts the domain object to
 * `CoreConversation` and, in one transaction, writes the deployment row, a merged conversation
 * row, its participants and the conversation–participant cross references. Reading loads the
 * conversation row and then uses `withRelated` to gather participants, pre-chat fields, watermark
 * and client-menu entries before mapping to the domain type. The flow readers re-emit when any
 * table in `relatedTables` changes. Watermarks are stored as entry ids on the conversation row and
 * are resolved to that entry's transcripted timestamp when read.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import android.content.Context
import androidx.room.withTransaction
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseChoiceListCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipantWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.toConversation
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseConversation
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseParticipant
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseChoiceListValueList
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabasePreChatFieldList
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.network.internal.api.rest.ConversationDomainDao
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The constructor is private, so instances come only from `create`.
 */
internal class ConversationRepositoryDao private constructor(
    private val appContext: Context,
    private val coreConfig: Configuration,
) : ConversationDomainDao {

    internal companion object {
        fun create(context: Context, coreConfig: Configuration) =
            ConversationRepositoryDao(context, coreConfig)
    }

    /**
     * This is a getter, so every access calls `getInstance` again rather than keeping a reference
     * in a field.
     */
    private val database get() = CoreDatabase.getInstance(appContext)

    private fun Long?.longOrDefault(value: Long) = this ?: value

    /**
     * A null bound reaches the queries as Long.MAX_VALUE. For example, null becomes
     * 9223372036854775807, while 5 stays 5.
     */
    private fun Long?.toNotNullMax() = longOrDefault(Long.MAX_VALUE)

    /**
     * The untyped lists are narrowed with filterIsInstance, which silently drops elements of other
     * types. For example, a list holding one Participant and one String saves only the
     * Participant.
     */
    override suspend fun save(
        id: UUID,
        participants: List<*>,
        preChatFields: List<*>?,
        termsAndConditions: TermsAndConditions?
    ) {
        val developerName = coreConfig.developerName
        // The submission timestamp is set to the current time in epoch milliseconds when either
        // argument is non-null, including an empty pre-chat list. Otherwise it stays null.
        val tosAcceptedDate = if (preChatFields != null || termsAndConditions != null) {
            Date().time
        } else {
            null
        }
        val conversation = CoreConversation(
            identifier = id,
            developerName = developerName,
            participants = participants.filterIsInstance<Participant>(),
            preChatFields = preChatFields?.filterIsInstance<PreChatField>(),
            preChatSubmissionTimestamp = tosAcceptedDate,
            termsAndConditions = termsAndConditions,
        )

        // Pre-chat fields are written afterwards in their own transaction, so a failure there
        // leaves the conversation row already committed.
        save(conversation)
        conversation.preChatFields?.let { updatePreChatFields(conversation.identifier, it) }
    }

    /**
     * Returns null when no row has this id. Otherwise the row is expanded with its related rows
     * before mapping.
     */
    override suspend fun read(id: UUID): Conversation? =
        database.conversationDao().findByConversationId(id)?.let { toConversation(it.withRelated()) }

    override suspend fun delete(id: UUID) {
        database.conversationDao().deleteByConversationId(id)
    }

    /**
     * Delegates to save and discards the returned identifier.
     */
    override suspend fun saveConversation(result: Conversation) {
        save(result)
    }

    /**
     * These tables feed the invalidation flow in readListAsFlow. A table that withRelated reads
     * but is missing here would not cause a re-emission when it changes.
     */
    private val relatedTables = arrayOf(
        "DatabaseParticipant", "DatabaseConversationParticipantCrossRef", "DatabasePreChatField", "DatabaseEntries",
        "DatabaseEntriesParticipantCrossRef", "DatabaseParticipantMenu", "DatabaseOptionItem",
    )

    /**
     * The conversation with its participants, pre-chat fields, inbound watermark entry (as far as the
     * user has read), active participants and the entries whose participants offer a client menu:
     * the generated DAO reads the conversation's own row.
     */
    private suspend fun DatabaseConversation.withRelated() = database.withTransaction {
        // All reads run in one transaction, so they see a single consistent state. Client-menu
        // entry ids with no stored entry are dropped by mapNotNull. A missing watermark entry
        // leaves inboundHighWatermarkEntry null.
        DatabaseConversationWithRelated(
            this,
            database.participantDao().getByConversationId(identifier).map { DatabaseParticipantWithRelated(it) },
            database.preChatFieldDao().getByConversationId(identifier).orEmpty(),
            inboundHighWatermarkEntry = inboundHighWatermarkEntryId?.let { database.conversationEntryDao().findByEntryId(it) },
            activeParticipants = database.participantDao().getActiveByConversationId(identifier),
            clientMenuEntries = database.clientMenuDao().getEntryIdsByConversationId(identifier)
                .mapNotNull { database.conversationEntryDao().findByEntryId(it) },
        )
    }

    override suspend fun save(result: Conversation): UUID =
        database.withTransaction {
            // Any other Conversation implementation throws ClassCastException here, before
            // anything is written, and the transaction rolls back.
            val conversation = result as CoreConversation

            // check existing conversation to merge it into the saved one
            val existingConversation = database
                .conversationDao()
                .findByConversationId(conversationId = conversation.identifier)

            // The deployment row is written on every save from the current configuration values.
            database.deploymentDao().save(
                DatabaseDeployment(
                    developerName = coreConfig.developerName,
                    organizationId = coreConfig.organizationId
                )
            )

            val conversationToSave = kotlin.run {
                val localConversation = toDatabaseConversation(conversation)
                if (existingConversation != null) {
                    // When mergeWith returns null, the freshly mapped row is saved unchanged.
                    localConversation.mergeWith(existingConversation) ?: localConversation
                } else {
                    localConversation
                }
            }

            database.conversationDao().save(conversationToSave)

            // Participants are saved before their cross references. The cross references only add
            // links; participants linked earlier but absent from this conversation are not
            // unlinked here.
            val participants = conversation.participants.map { toDatabaseParticipant(it) }
            database.participantDao().saveAll(participants)

            val crossRefs = participants.map {
                DatabaseConversationParticipantCrossRef(
                    identifier = conversation.identifier,
                    subject = it.subject
                )
            }
            database.conversationParticipantCrossRefDao().saveAll(crossRefs)
            // The identifier becomes the transaction's result and the method's return value.
            conversation.identifier
        }

    /**
     * Each returned row is expanded through withRelated separately, so a list of n conversations
     * runs n extra transactions.
     */
    override suspend fun readList(
        limit: Int,
        conversationId: UUID?,
        olderThanTimestamp: Long?,
        sortedByActivityDescending: Boolean
    ) = database.conversationDao().readList(
        limit,
        conversationId,
        olderThanTimestamp.toNotNullMax(),
        sortedByActivityDescending
    ).map { toConversation(it.withRelated()) }

    /**
     * The first distinctUntilChanged skips identical row lists. Combining with the invalidation
     * flow re-runs the mapping when related tables change. The final distinctUntilChanged drops
     * results that map to an equal list, such as when a change touched another conversation's
     * participants.
     */
    override fun readListAsFlow(
        limit: Int,
        conversationId: UUID?,
        olderThanTimestamp: Long?,
        sortedByActivityDescending: Boolean
    ) = database.conversationDao().readListAsFlow(
        limit,
        conversationId,
        olderThanTimestamp.toNotNullMax(),
        sortedByActivityDescending
    )
        .distinctUntilChanged()
        // The related rows are read with each list, so a change to them emits again too.
        .combine(database.invalidationTracker.createFlow(*relatedTables)) { list, _ -> list }
        .map { list -> list.map { toConversation(it.withRelated()) } }
        .distinctUntilChanged()

    /**
     * Not part of the interface. It returns the DAO's paged query directly, so its rows are not
     * expanded with related data.
     */
    fun pagingSource(sortedByActivityDescending: Boolean = false) =
        database.conversationDao().readPagedList(
            orderByActivityDescending = sortedByActivityDescending
        )

    /**
     * Update conversations last activity
     *
     * @param conversationId
     */
    override suspend fun updateLastActivityTimestamp(
        conversationId: UUID,
        conversationEntry: CoreConversationEntry,
        transactionBlock: (suspend () -> Unit)?
    ) {
        // Entries without a transcripted timestamp leave the last activity untouched.
        val transcriptedTimestamp = conversationEntry.transcriptedTimestamp ?: return
        // Only message and participant-changed payloads count as activity; other payload types are
        // ignored.
        if (
            conversationEntry.payload is EntryPayload.MessagePayload ||
            conversationEntry.payload is EntryPayload.ParticipantChangedPayload
        ) {
            database.withTransaction {
                database.conversationDao().updateLastActivity(
                    conversationId = conversationId,
                    lastActivityTimestamp = transcriptedTimestamp
                ).also {
                    // The caller's block runs inside the same transaction after the update, so an
                    // exception from it rolls the update back.
                    transactionBlock?.invoke()
                }
            }
        }
    }

    private suspend fun updatePreChatFields(conversationId: UUID, preChatFields: List<PreChatField>) {
        database.withTransaction {
            // Existing fields are read before saving; the result is unused.
            database.preChatFieldDao().getByConversationId(conversationId)

            database.preChatFieldDao().saveAll(mapToDatabasePreChatFieldList(preChatFields, conversationId))
            // Each choice-list field stores a cross reference by field name and list id. Its
            // values are stored under that same list id as choiceListValueId, scoped to the
            // conversation.
            preChatFields.filterIsInstance<ChoiceListField>().forEach {
                val choiceList = it.choiceList
                database.choiceListCrossRefDao().save(
                    DatabaseChoiceListCrossRef(
                        name = it.name,
                        choiceListId = choiceList.choiceListId,
                        conversationId = conversationId
                    )
                )
                database.choiceListValueDao().saveAll(
                    mapToDatabaseChoiceListValueList(
                        choiceList.choiceListValues,
                        choiceListValueId = choiceList.choiceListId,
                        conversationId = conversationId,
                    )
                )

            }
        }
    }

    /**
     * Returns null if the conversation is missing, has no watermark id, the entry is not stored,
     * or the entry has no transcripted timestamp.
     */
    suspend fun readInboundHighWatermark(id: UUID): Long? =
        database.conversationDao().findByConversationId(id)
            ?.inboundHighWatermarkEntryId
            ?.let { database.conversationEntryDao().findByEntryId(it) }
            ?.conversationEntry
            ?.transcriptedTimestamp

    /**
     * Uses the list query with limit 1 and no timestamp bound to watch this one conversation.
     * Without distinctUntilChanged, the same timestamp may be emitted repeatedly.
     */
    fun readInboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        return database.conversationDao().readListAsFlow(1, id, Long.MAX_VALUE)
            .map {
                it.firstOrNull()
                    ?.inboundHighWatermarkEntryId
                    ?.let { database.conversationEntryDao().findByEntryId(it) }
                    ?.conversationEntry
                    ?.transcriptedTimestamp
            }
    }

    /**
     * Stores the entry id, not a timestamp. Readers resolve the timestamp later, so the watermark
     * yields null until that entry exists in the entry table. The caller's block runs in the same
     * transaction after the update.
     */
    suspend fun updateInboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ) {
        return database.withTransaction{
            database.conversationDao().updateInboundHighWatermark(
                ConversationInboundHighWatermarkUpdate(
                    identifier = id,
                    inboundHighWatermarkEntryId = entryId
                )
            ).also {
                transactionBlock?.invoke()
            }
        }
    }

    /**
     * Same resolution as readInboundHighWatermark, but starting from the outbound watermark entry
     * id.
     */
    suspend fun readOutboundHighWatermark(id: UUID): Long? =
        database.conversationDao().findByConversationId(id)
            ?.outboundHighWatermarkEntryId
            ?.let { database.conversationEntryDao().findByEntryId(it) }
            ?.conversationEntry
            ?.transcriptedTimestamp

    /**
     * Mirrors readInboundWatermarkAsFlow using the outbound watermark column.
     */
    fun readOutboundWatermarkAsFlow(id: UUID): Flow<Long?> {
        return database.conversationDao().readListAsFlow(1, id, Long.MAX_VALUE)
            .map {
                it.firstOrNull()
                    ?.outboundHighWatermarkEntryId
                    ?.let { database.conversationEntryDao().findByEntryId(it) }
                    ?.conversationEntry
                    ?.transcriptedTimestamp
            }
    }

    /**
     * Mirrors updateInboundWatermark for the outbound column. The block runs after the update
     * within the same transaction.
     */
    suspend fun updateOutboundWatermark(
        id: UUID,
        entryId: String,
        transactionBlock: (suspend () -> Unit)?
    ) {
        return database.withTransaction{
            database.conversationDao().updateOutboundHighWatermark(
                ConversationOutboundHighWatermarkUpdate(
                    identifier = id,
                    outboundHighWatermarkEntryId = entryId
                )
            ).also {
                transactionBlock?.invoke()
            }
        }
    }

}
