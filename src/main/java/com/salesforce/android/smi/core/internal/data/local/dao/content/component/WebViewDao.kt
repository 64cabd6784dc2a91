package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView

/**
 * A DAO representing SQL statements for [DatabaseWebView]
 */
@Dao
internal abstract class WebViewDao : UpsertBaseDao<DatabaseWebView>()
