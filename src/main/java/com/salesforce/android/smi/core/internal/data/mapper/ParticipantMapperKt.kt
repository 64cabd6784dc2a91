/*
 * Converts participants between the domain and database models, storing the role type by its enum
 * name and reading it back with enumValueOf. The list mapper used for conversations also attaches
 * client menus. It scans client menu event entries, keys non-empty option lists by participant
 * subject, and copies each participant with its matching menu.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipantWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toClientMenuOptionItemsList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.component.ClientMenuOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType

internal fun toDatabaseParticipant(input: Participant) = DatabaseParticipant(
    subject = input.subject,
    isLocal = input.isLocal,
    app = input.app,
    role = input.roleType.name,
    context = input.context,
    displayName = input.displayName
)

internal fun mapToDatabaseParticipantList(input: List<CoreParticipant>) = mapList(input) { toDatabaseParticipant(it) }

/**
 * The role is read back from the name written by toDatabaseParticipant, so both functions must use
 * the same enum names.
 */
internal fun toParticipant(input: DatabaseParticipant) = CoreParticipant(
    subject = input.subject,
    isLocal = input.isLocal,
    app = input.app,
    roleType = ParticipantRoleType.enumValueOf(input.role),
    context = input.context,
    displayName = input.displayName
)

internal fun mapToParticipantList(input: List<DatabaseParticipant>) = mapList(input) { toParticipant(it) }

internal fun mapToParticipantList(
    input: List<DatabaseParticipantWithRelated>,
    clientMenuEntries: List<DatabaseConversationEntryWithRelated>
): List<CoreParticipant> {
    // Non-empty client menu options keyed by participant subject
    val clientMenuPerParticipants = mutableMapOf<String, List<ClientMenuOptionItem>>()
    clientMenuEntries.forEach { entry ->
        val entryId = entry.conversationEntry.identifier
        // When several events name the same subject, a later one overwrites an earlier one, so the
        // last menu in list order wins. Empty option lists are skipped, so they never replace an
        // earlier menu.
        entry.entries?.forEach { event ->
            toClientMenuOptionItemsList(entryId, event.clientMenu?.optionItems.orEmpty())
                .takeIf { it.isNotEmpty() }
                ?.let { clientMenuPerParticipants[event.participant.subject] = it }
        }
    }
    // A participant whose subject has no collected menu gets null here.
    return mapList(input) { participantWithRelated ->
        toParticipantWithClientMenu(
            participantWithRelated,
            clientMenuPerParticipants[participantWithRelated.participant.subject]
        )
    }
}

/**
 * With a null menu the copy has clientMenu null; otherwise the options are wrapped in a
 * ParticipantClientMenu.
 */
internal fun toParticipantWithClientMenu(
    input: DatabaseParticipantWithRelated,
    clientMenu: List<ClientMenuOptionItem>?
) = toParticipant(input.participant).copy(
    clientMenu = clientMenu?.let { ParticipantClientMenu(it) }
)
