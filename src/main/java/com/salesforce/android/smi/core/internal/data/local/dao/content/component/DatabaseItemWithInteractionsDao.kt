package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseItemWithInteractions

/**
 * A DAO representing SQL statements for [DatabaseItemWithInteractions]
 */
@Dao
internal abstract class DatabaseItemWithInteractionsDao : UpsertBaseDao<DatabaseItemWithInteractions>()
