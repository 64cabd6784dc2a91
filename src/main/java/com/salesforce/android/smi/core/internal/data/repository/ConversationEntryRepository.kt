package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationEntryRepositoryDao
import com.salesforce.android.smi.core.internal.data.local.dao.domain.ConversationRepositoryDao
import com.salesforce.android.smi.core.internal.data.mapper.toConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.api.rest.RestService
import java.io.File
import java.net.URI
import java.util.UUID
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import retrofit2.HttpException

/**
 * The entries of conversations: stored first, then sent, and marked Sent or Error by the answer;
 * paged from the store, with the older ones fetched from the server as the pages run out.
 */
internal class ConversationEntryRepository private constructor(
    private val restService: RestService,
    private val fileRepository: FileRepository,
    private val conversationRepositoryDao: ConversationRepositoryDao,
    private val dao: ConversationEntryRepositoryDao,
) {
    companion object {
        fun create(
            restService: RestService,
            fileRepository: FileRepository,
            conversationRepositoryDao: ConversationRepositoryDao,
            conversationEntryRepositoryDao: ConversationEntryRepositoryDao,
        ) = ConversationEntryRepository(restService, fileRepository, conversationRepositoryDao, conversationEntryRepositoryDao)
    }

    suspend fun insertConversationEntries(entries: List<ConversationEntry>, isDirty: Boolean) =
        entries.forEach { dao.saveEntry(it, isDirty) {} }

    /**
     * Stores [entry] as Sending and sends it; an attachment goes up with its file. The stored entry
     * ends Sent, or Error with the failure, which is then the result.
     */
    suspend fun send(entry: CoreConversationEntry): Result<CoreConversationEntry> {
        dao.saveEntry(entry.copy(status = ConversationEntryStatus.Sending), true) {}
        dao.updateEntryStatus(entry.entryId, ConversationEntryStatus.Sending)
        val message = (entry.payload as EntryPayload.MessagePayload).abstractMessage
        val attachment = ((message.content as? StaticContentFormat.AttachmentsFormat)?.attachments)?.firstOrNull()
        val result = if (attachment != null) {
            fileRepository.sendFile(entry.conversationId, message, File(URI(attachment.url!!)), attachment.mimeType)
        } else {
            restService.sendMessage(entry.conversationId, message)
        }
        return when (result) {
            is Result.Error -> {
                val code = (result.exception as? HttpException)?.code()
                dao.updateEntryError(entry.entryId, result.exception.message.orEmpty(), code)
                dao.updateEntryStatus(entry.entryId, ConversationEntryStatus.Error)
                result
            }
            else -> {
                dao.updateEntryStatus(entry.entryId, ConversationEntryStatus.Sent)
                Result.Success(entry.copy(status = ConversationEntryStatus.Sent))
            }
        }
    }

    /** The entry as the failed send left it: status Error with its error. */
    fun failed(entry: CoreConversationEntry, error: Result.Error) = entry.copy(
        status = ConversationEntryStatus.Error,
        error = NetworkError.fromCode((error.exception as? HttpException)?.code(), error.exception.message),
    )

    /**
     * The conversation's entries, newest first, each Read once the conversation's watermark on its
     * side has reached it (paged again as a watermark moves).
     */
    @OptIn(ExperimentalPagingApi::class, ExperimentalCoroutinesApi::class)
    fun pagedEntries(conversationId: UUID, pageSize: Int): Flow<PagingData<ConversationEntry>> = combine(
        conversationRepositoryDao.readOutboundWatermarkAsFlow(conversationId),
        conversationRepositoryDao.readInboundWatermarkAsFlow(conversationId),
    ) { outbound, inbound -> outbound to inbound }.distinctUntilChanged().flatMapLatest { (outbound, inbound) ->
        Pager(
            config = PagingConfig(pageSize),
            remoteMediator = ConversationEntryRemoteMediator(conversationId, this, restService),
        ) { dao.pagingEntries(conversationId) }.flow.map { data -> data.map { toConversationEntry(it, outbound, inbound) } }
    }
}
