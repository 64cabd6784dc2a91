package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.component.ClientMenuOptionItem

/** The menu of options a participant offers to the end user. */
data class ParticipantClientMenu(val optionItems: List<ClientMenuOptionItem>)
