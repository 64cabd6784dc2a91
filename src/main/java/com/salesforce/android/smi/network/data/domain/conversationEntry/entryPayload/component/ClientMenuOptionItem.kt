package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.component

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** A client menu entry is a participant's menu option item. */
typealias ClientMenuOptionItem = OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem
