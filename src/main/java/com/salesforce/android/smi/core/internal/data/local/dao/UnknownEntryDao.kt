package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry

/**
 * A DAO representing SQL statements for [DatabaseUnknownEntry]
 */
@Dao
internal abstract class UnknownEntryDao : UpsertBaseDao<DatabaseUnknownEntry>()
