/*
 * Models the end user's reply to a choices message: the options they picked, under the single
 * Selections kind.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

sealed class ChoicesResponseFormat : MessageFormat {
    enum class ChoicesResponseFormatType : MessageFormat.FormatType {
        Selections;

        companion object {
            /**
             * Returns null for any name other than exactly "Selections".
             */
            fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value }
        }
    }

    data class ChoicesResponseSelectionsFormat(val selectedOptions: List<OptionItem>) : ChoicesResponseFormat() {
        override val formatType get() = ChoicesResponseFormatType.Selections
    }
}
