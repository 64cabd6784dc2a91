package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment

/**
 * A DAO representing SQL statements for [DatabaseAttachment]
 */
@Dao
internal abstract class AttachmentDao : UpsertBaseDao<DatabaseAttachment>()
