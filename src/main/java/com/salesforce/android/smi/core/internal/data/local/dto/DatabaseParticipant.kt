package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity

/**
 * [DatabaseParticipant] DTO tracks valid users in a conversation.
 */
@Entity(primaryKeys = ["subject"])
data class DatabaseParticipant(
    val subject: String,
    val isLocal: Boolean,
    val app: String?,
    val role: String?,
    val context: String?,
    val displayName: String
)
