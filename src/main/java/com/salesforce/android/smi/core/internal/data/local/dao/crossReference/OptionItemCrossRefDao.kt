package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef

/**
 * A DAO representing SQL statements for [DatabaseOptionItemCrossRef]
 */
@Dao
internal abstract class OptionItemCrossRefDao : UpsertBaseDao<DatabaseOptionItemCrossRef>()
