package com.salesforce.android.smi.core.internal.data.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.api.rest.RestService

/**
 * Tells the server that the end user has read an entry, and moves the conversation's inbound
 * watermark to it once the server has taken the acknowledgement.
 */
internal class ReadAcknowledger private constructor(
    private val conversationRepositoryDao: ConversationRepositoryDao,
    private val restService: RestService,
) {
    suspend fun acknowledge(entry: ConversationEntry): Result<Unit> =
        restService.acknowledgeRead(entry.conversationId, listOf(entry.entryId)).also {
            if (it is Result.Success) conversationRepositoryDao.updateInboundWatermark(entry.conversationId, entry.entryId, null)
        }

    companion object {
        fun create(conversationRepositoryDao: ConversationRepositoryDao, restService: RestService) =
            ReadAcknowledger(conversationRepositoryDao, restService)
    }
}
