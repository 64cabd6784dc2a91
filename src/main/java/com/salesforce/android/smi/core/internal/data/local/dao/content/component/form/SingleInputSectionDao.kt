package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseSingleInputSection

/**
 * A DAO representing SQL statements for [DatabaseSingleInputSection]
 */
@Dao
internal abstract class SingleInputSectionDao : UpsertBaseDao<DatabaseSingleInputSection>()
