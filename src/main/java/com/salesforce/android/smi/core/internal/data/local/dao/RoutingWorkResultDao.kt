package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult

/**
 * A DAO representing SQL statements for [DatabaseRoutingWorkResult]
 */
@Dao
internal abstract class RoutingWorkResultDao : UpsertBaseDao<DatabaseRoutingWorkResult>()
