package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Embedded

/**
 * A stored participant as the conversation mappers read it, before its client menu is attached.
 */
internal data class DatabaseParticipantWithRelated(
    @Embedded val participant: DatabaseParticipant
)
