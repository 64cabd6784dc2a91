package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao

/**
 * A DAO with no statements of its own; Room generates only its type converter list.
 */
@Dao
internal abstract class ActiveParticipantDao
