/*
 * Reads and writes conversation entries; reads run inside a transaction and return
 * DatabaseConversationEntryWithRelated. The lists of one conversation come as a PagingSource, a
 * one-shot list or an observed Flow, each bounded on creationTimestamp in the direction
 * isOlderThanTimestamp picks. Inserts use one of two conflict rules, ABORT or IGNORE, and the
 * status and error columns are patched in place by entryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationEntryDao {

    companion object

    /**
     * Null when no entry has this id.
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT
                *
            FROM
                ConversationEntry
            WHERE 
                entryId = :entryId
            LIMIT 1
        """
    )
    abstract suspend fun findByEntryId(
        entryId: String
    ): DatabaseConversationEntryWithRelated?

    /**
     * Retrieves a paged list of rows from the [ConversationEntry] table with creation time based
     * on [isOlderThanTimestamp].
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                ConversationEntry 
            WHERE 
                conversationId = :conversationId AND (
                    CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
        """
    )
    /**
     * Has no ORDER BY, so the page order is whatever SQLite returns. Only the bound picked by
     * isOlderThanTimestamp applies, and the defaults let every entry of the conversation through.
     */
    abstract fun readPagedList(
        conversationId: UUID,
        timestamp: Long = Long.MAX_VALUE,
        isOlderThanTimestamp: Boolean = true,
    ): PagingSource<Int, DatabaseConversationEntryWithRelated>

    /**
     * Retrieves a list of rows from the [ConversationEntry] table with creation time based
     * on [isOlderThanTimestamp].
     *  - creation time descending where creation time <= {timestamp}
     *  - creation time ascending where creation time >= {timestamp}
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                ConversationEntry 
            WHERE 
                conversationId = :conversationId AND (
                CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
            ORDER BY
                CASE 
                    WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp END ASC,
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp END DESC
            LIMIT :limit
        """
    )
    /**
     * A CASE that does not apply yields NULL for every row, which leaves one active filter and one
     * active sort key. Example: entries at 1000, 4000, 5000 and 6000, timestamp 5000, limit 3:
     * older gives 5000, 4000, 1000, and newer gives 5000, 6000.
     */
    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID,
        timestamp: Long,
        isOlderThanTimestamp: Boolean,
    ): List<DatabaseConversationEntryWithRelated>

    /**
     * Retrieves a list of rows from the [ConversationEntry] table with creation time based
     * on [isOlderThanTimestamp].
     *  - creation time descending where creation time <= {timestamp}
     *  - creation time ascending where creation time >= {timestamp}
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                ConversationEntry 
            WHERE 
                conversationId = :conversationId AND (
                    CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
            ORDER BY
                CASE 
                    WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp END ASC,
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp END DESC
            LIMIT :limit
        """
    )
    /**
     * Room emits a new list each time a table the query reads is written, with the same filter and
     * order as readList.
     */
    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID,
        timestamp: Long,
        isOlderThanTimestamp: Boolean,
    ): Flow<List<DatabaseConversationEntryWithRelated>>

    /**
     * Returns the number of rows changed, 0 when entryId is unknown.
     */
    @Query("UPDATE ConversationEntry SET status = :status WHERE entryId = :entryId")
    abstract suspend fun updateStatus(
        entryId: String,
        status: ConversationEntryStatus,
    ): Int

    /**
     * Not suspend, so it blocks the calling thread; ABORT makes a duplicate key throw instead of
     * returning a rowId.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract fun insert(conversationEntryEntity: DatabaseConversationEntry): Long

    /**
     * Returns -1 and keeps the stored entry when the row conflicts, so a repeated entry never
     * overwrites an existing one.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(conversationEntry: DatabaseConversationEntry): Long

    /**
     * Overwrites both columns, so passing nulls clears a stored error; returns the number of rows
     * changed.
     */
    @Query("UPDATE ConversationEntry SET errorMessage = :errorMessage, errorCode = :errorCode WHERE entryId = :entryId")
    abstract suspend fun updateError(
        entryId: String,
        errorMessage: String?,
        errorCode: Int?
    ): Int
}
