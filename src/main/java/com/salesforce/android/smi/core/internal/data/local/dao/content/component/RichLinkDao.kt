package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink

/**
 * A DAO representing SQL statements for [DatabaseRichLink]
 */
@Dao
internal abstract class RichLinkDao : UpsertBaseDao<DatabaseRichLink>()
