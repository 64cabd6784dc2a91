package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/**
 * Option selection callback that receives an option item and ignores it, changing nothing.
 */
internal object ChatFeedPreviewOptionSelected : (OptionItem) -> Unit {
    override fun invoke(optionItem: OptionItem) {
    }
}
