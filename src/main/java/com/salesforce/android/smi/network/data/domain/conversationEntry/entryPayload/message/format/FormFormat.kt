/*
 * Models a form sent to the end user. Its only kind is Inputs, a titled message with input
 * sections, which formAdapterFactory reads from "formatType".
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class FormFormat : MessageFormat {
    enum class FormFormatType : MessageFormat.FormatType {
        Inputs;

        companion object {
            /**
             * Returns null for a name that matches no constant exactly, so "inputs" gives null.
             */
            fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value }
        }
    }

    /** A form of sections, each asking for one input. */
    data class InputsFormat(
        val formTitle: TitleItem,
        val message: TitleItem,
        val sections: List<InputSection>,
    ) : FormFormat() {
        override val formatType get() = FormFormatType.Inputs
    }
}
