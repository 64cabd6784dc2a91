package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput

/**
 * A DAO representing SQL statements for [DatabaseInput.DatabaseSelectInput]
 */
@Dao
internal abstract class SelectInputDao : UpsertBaseDao<DatabaseInput.DatabaseSelectInput>()
