/*
 * Models option-based message content as quick replies, buttons and carousels. Each subtype
 * reports its ChoicesFormatType constant and exposes its selectable title options as optionItems,
 * and choicesAdapterFactory picks the subtype from "formatType" by those same names.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

sealed class ChoicesFormat : MessageFormat {
    abstract val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>
    abstract override val formatType: ChoicesFormatType

    enum class ChoicesFormatType : MessageFormat.FormatType {
        Buttons, QuickReplies, Carousel;

        companion object {
            /**
             * Returns null, not an exception, for a name with no exact, case-sensitive match, so
             * "buttons" gives null.
             */
            fun enumValueOfOrNull(value: String) = entries.firstOrNull { it.name == value }
        }
    }

    data class QuickRepliesFormat(
        override val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        val text: String = "",
    ) : ChoicesFormat() {
        override val formatType get() = ChoicesFormatType.QuickReplies
    }

    /** Options shown as buttons. */
    data class DisplayableOptionsFormat(
        override val optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
        val text: String = "",
    ) : ChoicesFormat() {
        /**
         * Buttons, not DisplayableOptions, is this subtype's kind and its JSON label.
         */
        override val formatType get() = ChoicesFormatType.Buttons
    }

    data class CarouselFormat(
        val items: List<TitleItem.TitleItemWithInteractions>,
        val images: List<FileAsset.ImageAsset.CarouselImage> = emptyList(),
    ) : ChoicesFormat() {
        override val formatType get() = ChoicesFormatType.Carousel
        /**
         * A carousel keeps no option list of its own. Its options are every card's interaction
         * items joined in card order, so two cards with two items each give four, and the list is
         * rebuilt on each read.
         */
        override val optionItems get() = items.flatMap { it.interactionItems }
    }
}
