package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue.InputValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value.ValueType

/**
 * Stripped down database object to hold the persistable contents of a [InputValue].
 *
 * @property parentEntryId The conversation entry message id of the parent entry.
 * @property inputValueType The [InputValueType] for the value.
 * @property inputValueId The unique Id of the input this value applies to.
 * @property inputValueLabel The label for the value.
 * @property valueType The [ValueType] of the value.
 * @property value The user submitted value for the input. This can be null as the value is not
 * guaranteed to be present.
 * @property id Auto-incremented id to uniquely identify the value.
 */
@Entity
class DatabaseInputValue(
    val parentEntryId: String,
    val inputValueType: InputValueType,
    val inputValueId: String,
    val inputValueLabel: String?,
    val valueType: ValueType?,
    val value: String?,

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0
)
