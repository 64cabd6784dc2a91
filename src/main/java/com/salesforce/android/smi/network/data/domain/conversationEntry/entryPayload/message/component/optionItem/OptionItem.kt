package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/**
 * An option the end user can pick, or has picked; the JSON names the kind in "optionItemType".
 */
sealed class OptionItem {
    abstract val optionId: String

    /** An option as it stands in the end user's answer. */
    data class SelectionsOptionItem(
        override val optionId: String,
        val parentId: String? = null,
        val value: String? = null,
    ) : OptionItem()

    sealed class TypedOptionItem : OptionItem() {
        abstract val parentId: String?

        data class TitleOptionItem(
            override val optionId: String,
            override val parentId: String? = null,
            val titleItem: TitleItem,
            val optionValue: TitleItem? = null,
        ) : TypedOptionItem()

        data class ParticipantClientMenuOptionItem(
            override val optionId: String,
            override val parentId: String? = null,
            val title: String,
        ) : TypedOptionItem()
    }
}
