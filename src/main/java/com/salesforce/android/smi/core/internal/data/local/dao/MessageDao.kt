package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage

/**
 * A DAO representing SQL statements for [DatabaseMessage]
 */
@Dao
internal abstract class MessageDao : UpsertBaseDao<DatabaseMessage>()
