package com.salesforce.android.smi.core.internal.data.local.dto.views

import androidx.room.DatabaseView
import java.util.UUID

/**
 * Keeps only the newest participant change across all state 2 conversations, so the view holds at
 * most one row, or none.
 */
@DatabaseView("""
SELECT DISTINCT 
    c.id as conversationId, 
    p.participantSubject as subject,
    e.entryParticipantSubjectId as entryId 
FROM DatabaseConversation c 
JOIN DatabaseParticipantChanged p ON c.id = p.conversationId 
JOIN DatabaseContentEntry e ON c.id = e.conversationId 
WHERE c.state == 2 AND p.conversationId == e.conversationId 
ORDER BY p.timestamp DESC LIMIT 1
""")
internal data class DatabaseActiveParticipant (

    // The id of the parent conversation
    val conversationId: UUID,

    // The remote id of the current active user
    val subject: String,

    // The participant subject id of the entries
    val entryId: String
)
