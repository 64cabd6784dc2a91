package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseRecordResult

/**
 * A DAO representing SQL statements for [DatabaseRecordResult]
 */
@Dao
internal abstract class FormRecordResultDao : UpsertBaseDao<DatabaseRecordResult>()
