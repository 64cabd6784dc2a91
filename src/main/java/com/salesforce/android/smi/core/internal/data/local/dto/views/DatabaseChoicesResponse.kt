package com.salesforce.android.smi.core.internal.data.local.dto.views

import androidx.room.DatabaseView

/**
 * For state 2 conversations, lists each entry's selected option, newest entry first. DISTINCT
 * drops repeated rows.
 */
@DatabaseView("""
SELECT DISTINCT 
    c.id as originalEntryId,
    e.entryId,
    t.selectedOptionId as optionId
FROM DatabaseConversation c 
JOIN DatabaseContentEntry e on c.id == e.conversationId
JOIN DatabaseChoicesResponse t on t.parentEntryId == e.entryId
WHERE e.originatingEntryId == originalEntryId AND c.state == 2
ORDER BY e.timestamp DESC;
""")
internal data class DatabaseChoicesResponse(
    // The entry id that has a choice populated
    var entryId: String,

    // Unique id of the option that was selected
    var optionId: String,

    // The id of the original entry
    var originalEntryId: String
)
