/*
 * Models the end user's answers to form inputs. Each answer is either one typed Value or a list of
 * selected options, and inputId ties it back to its input.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/** The end user's answer to one input; the JSON names the kind in "inputValueType". */
sealed class InputValue {
    abstract val inputId: String
    /**
     * Optional in both subclasses and defaults to null.
     */
    abstract val inputlabel: TitleItem?
    abstract val inputValueType: InputValueType

    enum class InputValueType { SingleInputValue, SelectedOptionsInputValue }

    /**
     * Holds one Value, whose own valueType tells which kind it is.
     */
    data class SingleInputValue(
        override val inputId: String,
        override val inputlabel: TitleItem? = null,
        val value: Value,
    ) : InputValue() {
        override val inputValueType get() = InputValueType.SingleInputValue
    }

    /**
     * selectedOptions is typed as the OptionItem base, so it can hold SelectionsOptionItem and
     * typed option items alike.
     */
    data class SelectedOptionsInputValue(
        override val inputId: String,
        override val inputlabel: TitleItem? = null,
        val selectedOptions: List<OptionItem>,
    ) : InputValue() {
        override val inputValueType get() = InputValueType.SelectedOptionsInputValue
    }
}
