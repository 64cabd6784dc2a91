package com.salesforce.android.smi.ui.internal.screens.chatfeed

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** No-op option lambda for use in the chat feed screen preview. */
internal object ChatFeedPreviewOptionHandler : (OptionItem) -> Unit {
    /**
     * Ignores the chosen option, so preview selections send nothing anywhere.
     */
    override fun invoke(option: OptionItem) {}
}
