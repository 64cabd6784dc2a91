package com.salesforce.android.smi.core.internal.data.local.dao.domain

import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toDatabaseOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.event.toDatabaseEntries
import com.salesforce.android.smi.core.internal.data.mapper.toDatabaseParticipant
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat

/**
 * Saves the given [EntryPayload.ParticipantChangedPayload] and its related records.
 *
 * @receiver The DAO to use to retrieve other DAOs
 * @param entryId The identifier of the conversation entry the participant changes belong to
 * @param entryPayload The entry payload for the event
 * @return The row ids of the saved entries
 */
internal suspend fun ConversationEntryRepositoryDao.saveParticipantChanges(
    entryId: String,
    entryPayload: EntryPayload.ParticipantChangedPayload,
): List<Long> {
    val ids = arrayListOf<Long>()
    entryPayload.entries.forEach {
        // The row id Room returns for this entry is the key the participant cross-reference below
        // is linked to, so the entry must be saved first.
        val entryRowId = database.entriesDao().save(toDatabaseEntries(entryId, it))
        // The participant row stores this change's display name in place of whatever the mapped
        // participant carries.
        database.participantDao().save(toDatabaseParticipant(it.participant).copy(displayName = it.displayName))
        database.entriesCrossRefDao().save(DatabaseEntriesParticipantCrossRef(entryRowId, it.participant.subject))

        // Save any menu items
        it.participant.clientMenu?.run {
            // Menu rows are keyed by the conversation entry id, not by each participant change, so
            // every change with menu metadata writes under the same id.
            database.clientMenuDao().insertParticipantMenu(DatabaseParticipantMenu(entryId))
            database.optionItemDao().saveAll(
                toDatabaseOptionItemsList(entryId, optionItems, ChoicesFormat.ChoicesFormatType.Buttons)
            )
        }

        // Ids keep the order of the payload entries; an empty payload returns an empty list.
        ids.add(entryRowId)
    }
    return ids
}
