package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormError

/**
 * A DAO representing SQL statements for [DatabaseFormError]
 */
@Dao
internal abstract class FormErrorDao : UpsertBaseDao<DatabaseFormError>()
