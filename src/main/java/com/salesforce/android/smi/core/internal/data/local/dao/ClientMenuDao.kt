/*
 * Stores participant menus and finds, for one conversation, which entries carry a menu by joining
 * menus to conversation entries.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseParticipantMenu
import java.util.UUID

@Dao
internal abstract class ClientMenuDao {

    /**
     * REPLACE deletes any row conflicting on a unique key before inserting, so a repeated menu
     * overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertParticipantMenu(participantMenu: DatabaseParticipantMenu): Long

    /** The ids of the conversation's entries that carry a participant's menu, oldest first. */
    @Query(
        """
            SELECT DatabaseParticipantMenu.entryId FROM DatabaseParticipantMenu
            INNER JOIN DatabaseConversationEntry ON DatabaseConversationEntry.entryId = DatabaseParticipantMenu.entryId
            WHERE DatabaseConversationEntry.conversationId = :conversationId
            ORDER BY DatabaseConversationEntry.timestamp ASC
        """
    )
    /**
     * The inner join skips menus with no matching entry; an unknown conversation gives an empty
     * list.
     */
    abstract suspend fun getEntryIdsByConversationId(conversationId: UUID): List<String>
}
