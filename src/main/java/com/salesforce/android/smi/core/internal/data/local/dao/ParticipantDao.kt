package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import java.util.UUID

/**
 * A DAO representing SQL statements for [DatabaseParticipant]
 */
@Dao
internal abstract class ParticipantDao : UpsertBaseDao<DatabaseParticipant>() {

    /** The participants stored with the conversation (its participant cross-references). */
    @Query(
        """
            SELECT DatabaseParticipant.* FROM DatabaseParticipant
            INNER JOIN DatabaseConversationParticipantCrossRef ON DatabaseConversationParticipantCrossRef.subject = DatabaseParticipant.subject
            WHERE DatabaseConversationParticipantCrossRef.identifier = :conversationId
        """
    )
    abstract suspend fun getByConversationId(conversationId: UUID): List<DatabaseParticipant>

    /** The participants whose latest participant change in the conversation added them. */
    @Query(
        """
            SELECT DatabaseParticipant.* FROM DatabaseParticipant
            INNER JOIN DatabaseActiveParticipant ON DatabaseActiveParticipant.subject = DatabaseParticipant.subject
            WHERE DatabaseActiveParticipant.conversationId = :conversationId
        """
    )
    abstract suspend fun getActiveByConversationId(conversationId: UUID): List<DatabaseParticipant>
}
