package com.salesforce.android.smi.core.internal.data.local.dto.prechat

import androidx.room.Entity
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/**
 * Stored per conversation, and choiceListId links the field to its DatabaseChoiceListValue rows.
 * userInput and errorType are var, so form state can change on the same instance. A null
 * choiceListId never matches a value row.
 */
@Entity(primaryKeys = ["name", "conversationId"])
internal data class DatabasePreChatField(
    // The API name of the field.
    val name: String,

    // The index defining the order of display.
    val order: Int,

    // The label associated with the field.
    val labels: PreChatLabels,

    // The classification of the pre-chat field.
    val type: PreChatFieldType,

    // Whether the field is required.
    val required: Boolean,

    // The maximum number of characters the user can enter for the value.
    val maxLength: Int,

    // The users input
    var userInput: String,

    // The error type if applicable
    var errorType: PreChatErrorType,

    // Whether or not this field should be hidden from the view.
    val isHidden: Boolean,

    // The id of the parent conversation
    val conversationId: UUID,

    // The id of the choice list if any
    val choiceListId: String?
)
