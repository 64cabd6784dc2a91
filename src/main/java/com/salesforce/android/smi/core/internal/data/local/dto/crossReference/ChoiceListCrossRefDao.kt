/*
 * Room DAO for DatabaseChoiceListCrossRef rows; its operations all come from UpsertBaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao

@Dao
internal abstract class ChoiceListCrossRefDao : UpsertBaseDao<DatabaseChoiceListCrossRef>()
