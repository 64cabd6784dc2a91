package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.message

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * The message row of an entry: its type, format and text; the format's other parts are stored in
 * their own rows under the same entry id.
 */
internal fun toDatabaseMessage(entryId: String, input: EntryPayload.MessagePayload) = DatabaseMessage(
    entryId = entryId,
    messageType = input.abstractMessage.messageType,
    formatType = input.content.formatType,
    text = when (val content = input.content) {
        is StaticContentFormat.TextFormat -> content.text
        is StaticContentFormat.AttachmentsFormat -> content.text
        is StaticContentFormat.RichLinkFormat -> content.text
        is ChoicesFormat.QuickRepliesFormat -> content.text
        is ChoicesFormat.DisplayableOptionsFormat -> content.text
        else -> null
    },
    inReplyToMessageId = input.abstractMessage.inReplyToMessageId,
    messageReason = input.abstractMessage.messageReason,
    identifier = input.abstractMessage.id,
)
