/*
 * Reads and writes conversation rows: lookup by id, filtered lists in three forms (a PagingSource,
 * a one-shot list and an observed Flow), and partial updates of watermarks and last activity. All
 * three list queries repeat the same WHERE clause and ORDER BY, so a change to filtering or
 * sorting has to be made in each. Writes go either through the inherited save, which inserts and
 * then updates on a conflict, or through single-purpose updates.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationDao : UpsertBaseDao<DatabaseConversation>() {

    companion object

    /**
     * Null when no conversation has this id; LIMIT 1 caps the result at one row.
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                Conversation 
            WHERE 
                conversationId = :conversationId 
            LIMIT 
                1
        """
    )
    abstract suspend fun findByConversationId(
        conversationId: UUID,
    ): DatabaseConversation?

    /**
     * Retrieves a paged list of rows from the [Conversation] table.
     * For the filtering and ordering, see [ConversationDao.readList].
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                Conversation 
            WHERE 
                (:conversationId IS NULL OR conversationId = :conversationId) AND (
                    CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
            ORDER BY
                CASE WHEN :orderByActivityDescending = 1 THEN lastActivityTimestamp END DESC,
                CASE WHEN :isOlderThanTimestamp = 0 THEN lastActivityTimestamp END ASC,
                CASE WHEN :isOlderThanTimestamp = 1 THEN lastActivityTimestamp END DESC
        """
    )
    /**
     * A CASE without ELSE yields NULL, and NULL OR x keeps a row only when x is true, so only the
     * creationTimestamp bound chosen by isOlderThanTimestamp applies. With the defaults every row
     * passes creationTimestamp <= Long.MAX_VALUE, and a null conversationId turns off the id
     * filter. No LIMIT is needed, as the PagingSource loads pages itself.
     */
    abstract fun readPagedList(
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ): PagingSource<Int, DatabaseConversation>

    /**
     * Retrieves a list of rows from the [Conversation] table ordered by the last activity timestamp.
     *  - creation time <= {timestamp} if isOlderThanTimestamp, else creation time >= {timestamp}
     *  - last activity time descending if orderByActivityDescending or isOlderThanTimestamp,
     *    else ascending
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                Conversation 
            WHERE 
                (:conversationId IS NULL OR conversationId = :conversationId) AND (
                    CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
            ORDER BY
                CASE WHEN :orderByActivityDescending = 1 THEN lastActivityTimestamp END DESC,
                CASE WHEN :isOlderThanTimestamp = 0 THEN lastActivityTimestamp END ASC,
                CASE WHEN :isOlderThanTimestamp = 1 THEN lastActivityTimestamp END DESC
            LIMIT :limit
        """
    )
    /**
     * An ORDER BY CASE that does not apply gives NULL for every row and so leaves the order alone;
     * when orderByActivityDescending is set its DESC key comes first, and the later key only
     * compares rows already equal. Example: limit 20, timestamp 1000, both flags false returns up
     * to 20 conversations created at or after 1000, least recently active first.
     */
    abstract suspend fun readList(
        limit: Int,
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ): List<DatabaseConversation>

    /**
     * Retrieves a flow of rows from the [Conversation] table based on the last activity timestamp.
     * For more details, see [ConversationDao.readList].
     */
    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT 
                * 
            FROM 
                Conversation 
            WHERE 
                (:conversationId IS NULL OR conversationId = :conversationId) AND (
                    CASE WHEN :isOlderThanTimestamp = 0 THEN creationTimestamp >= :timestamp END OR
                    CASE WHEN :isOlderThanTimestamp = 1 THEN creationTimestamp <= :timestamp END
                )
            ORDER BY
                CASE WHEN :orderByActivityDescending = 1 THEN lastActivityTimestamp END DESC,
                CASE WHEN :isOlderThanTimestamp = 0 THEN lastActivityTimestamp END ASC,
                CASE WHEN :isOlderThanTimestamp = 1 THEN lastActivityTimestamp END DESC
            LIMIT :limit
        """
    )
    /**
     * Room re-runs the query and emits a new list whenever the Conversation table is written.
     */
    abstract fun readListAsFlow(
        limit: Int,
        conversationId: UUID? = null,
        timestamp: Long = Long.MAX_VALUE,
        orderByActivityDescending: Boolean = false,
        isOlderThanTimestamp: Boolean = true,
    ): Flow<List<DatabaseConversation>>

    /**
     * Writes only the columns of the update object to the row with its primary key; no row is
     * created when none matches.
     */
    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updateInboundHighWatermark(conversationInboundHighWatermarkUpdate: ConversationInboundHighWatermarkUpdate)

    /**
     * Same partial-update rule, for the outbound watermark.
     */
    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updateOutboundHighWatermark(conversationOutboundHighWatermarkUpdate: ConversationOutboundHighWatermarkUpdate)

    /**
     * Returns the number of rows deleted, 0 when no conversation has this id.
     */
    @Query("DELETE FROM Conversation WHERE conversationId = :conversationId")
    abstract suspend fun deleteByConversationId(conversationId: UUID): Int

    /**
     * Stores the value as given, even if it is older than the stored one; the list queries sort by
     * this column, so updating it moves the conversation within their results.
     */
    @Query("UPDATE Conversation SET lastActivityTimestamp = :lastActivityTimestamp WHERE conversationId = :conversationId")
    abstract suspend fun updateLastActivity(conversationId: UUID, lastActivityTimestamp: Long)
}
