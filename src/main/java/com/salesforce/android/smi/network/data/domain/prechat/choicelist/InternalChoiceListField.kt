/*
 * Holds a choice-list pre-chat field and runs the same checks as InternalPreChatField. With its
 * ChoiceList type, the input is only checked for presence and maxLength, never against the values
 * in choiceList.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels

/**
 * choiceList starts empty under the field's own choiceListId until it is set.
 */
data class InternalChoiceListField(
    override val name: String,
    override val order: Int = 0,
    override val labels: PreChatLabels = PreChatLabels(name),
    override val type: PreChatFieldType = PreChatFieldType.ChoiceList,
    override val required: Boolean = false,
    override val maxLength: Int = 0,
    override val choiceListId: String,
    override var choiceList: ChoiceList = ChoiceList(choiceListId, emptyList()),
    override var userInput: String = "",
    override var errorType: PreChatErrorType = PreChatErrorType.None,
    override var isHidden: Boolean = false,
    override var isEditable: Boolean = true,
) : ChoiceListField {
    override val isValid: Boolean get() = validate() == PreChatErrorType.None

    override fun validate(): PreChatErrorType = InternalPreChatField.validate(this)
}
