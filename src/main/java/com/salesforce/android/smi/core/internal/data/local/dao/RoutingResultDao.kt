package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult

/**
 * A DAO representing SQL statements for [DatabaseRoutingResult]
 */
@Dao
internal abstract class RoutingResultDao : UpsertBaseDao<DatabaseRoutingResult>()
