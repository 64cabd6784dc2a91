package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef

/**
 * A DAO representing SQL statements for [DatabaseConversationEntryParticipantCrossRef]
 */
@Dao
internal abstract class ConversationEntryParticipantCrossRefDao : UpsertBaseDao<DatabaseConversationEntryParticipantCrossRef>()
