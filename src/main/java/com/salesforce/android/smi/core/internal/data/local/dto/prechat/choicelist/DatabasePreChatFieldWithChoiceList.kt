/*
 * Combines one stored pre-chat field with the choice list values whose choiceListId equals the
 * field's choiceListId, which Room loads together in a single query result.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.prechat.DatabasePreChatField

/**
 * Fields without a choice list, where choiceListId is null, get an empty choiceListValues list.
 */
internal data class DatabasePreChatFieldWithChoiceList(
    @Embedded
    val databasePreChatField: DatabasePreChatField,

    //The choice list values
    @Relation(
        parentColumn = "choiceListId",
        entityColumn = "choiceListId"
    )
    val choiceListValues: List<DatabaseChoiceListValue>
) {}
