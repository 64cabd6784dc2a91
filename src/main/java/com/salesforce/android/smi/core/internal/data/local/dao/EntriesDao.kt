package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries

/**
 * A DAO representing SQL statements for [DatabaseEntries]
 */
@Dao
internal abstract class EntriesDao : UpsertBaseDao<DatabaseEntries>()
