package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

/**
 * A DAO representing SQL statements for [DatabaseParticipant]
 */
@Dao
internal abstract class ParticipantDao : UpsertBaseDao<DatabaseParticipant>()
