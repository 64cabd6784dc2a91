package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** A title, plain or with an image, a link or options; the JSON names the kind in "itemType". */
sealed class TitleItem {
    abstract val title: String

    data class DefaultTitleItem(override val title: String) : TitleItem()

    data class TitleImageItem(val imageId: String?, override val title: String, val subTitle: String? = null) : TitleItem()

    data class TitleLinkItem(override val title: String) : TitleItem()

    /** A carousel card: a titled image and the options under it. */
    data class TitleItemWithInteractions(
        val titleItem: TitleImageItem,
        val interactionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    ) : TitleItem() {
        override val title get() = titleItem.title
    }
}
