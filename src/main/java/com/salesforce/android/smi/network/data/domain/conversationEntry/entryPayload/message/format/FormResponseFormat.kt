/*
 * Models what comes back for a form: either the end user's input values or the server's result for
 * them. In JSON, formResponseAdapterFactory labels these kinds with the plain "Inputs" and
 * "Result", not the prefixed names that enumValueOfOrNull expects.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class FormResponseFormat : MessageFormat {
    /**
     * Its names repeat [FormFormat.FormFormatType]'s, so the store keeps them under [scopedName].
     */
    enum class FormResponseFormatType : MessageFormat.FormatType {
        Inputs, Result;

        /**
         * Inputs gives "FormResponseInputs" and Result gives "FormResponseResult".
         */
        val scopedName: String get() = "FormResponse$name"

        companion object {
            /**
             * Matches the prefixed name only: "FormResponseInputs" gives Inputs, while a bare
             * "Inputs" gives null.
             */
            fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.scopedName == value }
        }
    }

    /** The end user's answers to a form. */
    data class InputsFormResponseFormat(
        val formTitle: TitleItem,
        val inputValues: List<InputValue>,
    ) : FormResponseFormat() {
        override val formatType get() = FormResponseFormatType.Inputs
    }

    /** What the server made of the answers. */
    data class ResultFormResponseFormat(val result: FormResult) : FormResponseFormat() {
        override val formatType get() = FormResponseFormatType.Result
    }
}
