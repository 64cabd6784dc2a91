package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef

/**
 * A DAO representing SQL statements for [DatabaseFormOptionItemCrossRef]
 */
@Dao
internal abstract class FormOptionItemCrossRefDao : UpsertBaseDao<DatabaseFormOptionItemCrossRef>()
