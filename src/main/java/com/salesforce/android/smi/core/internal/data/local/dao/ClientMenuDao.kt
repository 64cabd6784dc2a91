package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu

@Dao
internal abstract class ClientMenuDao {

    /**
     * REPLACE deletes a conflicting row and inserts this one, unlike the inherited IGNORE insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertParticipantMenu(participantMenu: DatabaseParticipantMenu): Long
}
