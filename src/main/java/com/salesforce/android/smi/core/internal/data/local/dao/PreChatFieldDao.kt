/*
 * Stores pre-chat fields per conversation, read and deleted by conversationId and saved through
 * the inherited insert-or-update methods.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField
import java.util.UUID

@Dao
internal abstract class PreChatFieldDao : UpsertBaseDao<DatabasePreChatField>() {

    @Transaction
    @Query(
        // language=RoomSql
        """
            SELECT
                *
            FROM
                PreChatField
            WHERE
                conversationId = :conversationId
        """
    )
    /**
     * Room returns an empty list, not null, when the conversation has no fields, so callers can
     * treat a missing result and an empty one alike.
     */
    abstract suspend fun getByConversationId(conversationId: UUID): List<DatabasePreChatField>?

    @Query("DELETE FROM DatabasePreChatField WHERE conversationId = :conversationId")
    abstract suspend fun deleteByConversationId(conversationId: UUID): Int
}
