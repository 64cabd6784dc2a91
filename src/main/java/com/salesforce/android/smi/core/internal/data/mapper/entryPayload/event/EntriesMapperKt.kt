package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.event

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

/** One participant change of the entry [entryId]; Room assigns its unitId on insert. */
internal fun toDatabaseEntries(entryId: String, input: ParticipantChangedEntry) = DatabaseEntries(
    entryId = entryId,
    operation = input.operation,
    displayName = input.displayName
)
