package com.salesforce.android.smi.core.internal.data.local.dto.prechat.choicelist

import androidx.room.Entity
import java.util.UUID

/**
 * Values are grouped by choiceListId, and order gives their display position. The relation that
 * loads them matches on choiceListId only, not conversationId.
 */
@Entity(primaryKeys = ["conversationId", "choiceListValueId"])
internal data class DatabaseChoiceListValue(
    // The index defining the order of display
    val order: Int,

    // The name of the choice list value.
    val choiceListValueName: String,

    // An ID associated with a specific choice list value.
    val choiceListValueId: String,

    // Indicates whether the chat entry is the default value that's shown on messaging interfaces
    val isDefaultValue: Boolean,

    // The label associated with the field
    val label: String,

    // The id of the choice list this value belongs to
    val choiceListId: String,

    // The id of the parent conversation
    val conversationId: UUID
) {}
