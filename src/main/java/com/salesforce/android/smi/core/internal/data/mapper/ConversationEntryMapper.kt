/*
 * Converts stored conversation entry rows into the domain entry model and converts domain entries
 * back into rows. Reading goes from toCoreConversationEntry to buildPayload, which picks the
 * related row that matches the entry type and, for messages, calls buildMessage. Along the way,
 * resolveStatus derives the status to show from the stored status and the two high watermarks.
 * Streaming token rows become domain tokens ordered newest first by sequence number. Writing goes
 * through toDatabaseConversationEntry, which stores streaming tokens under the identifier of their
 * target message. Missing related rows fall back to empty, default or Unknown values here instead
 * of failing.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.streamingToken.DatabaseStreamingToken
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toAttachmentType
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toCarouselFormat
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toFileAsset
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toFormErrors
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toInputValues
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toInputsFormat
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toRecordResults
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toRichLinkFormat
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toSelectionsOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toTitleOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toWebViewFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime

import java.util.Date

//region - Domain

internal fun toConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?
): ConversationEntry = toCoreConversationEntry(input, outboundHighWatermark, inboundHighWatermark)

/**
 * Maps [DatabaseConversationEntryWithRelated] to [CoreConversationEntry]
 */
internal fun toCoreConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?
): CoreConversationEntry {

    // The row holds the scalar columns, and the wrapper holds the related rows (sender, message,
    // routing, tokens) that the payload is built from.
    val entry = input.conversationEntry
    // The payload is built before the status because buildPayload depends only on the related
    // rows, not on the watermarks.
    val payload = input.buildPayload()
    // Whether the sender is local decides which watermark counts as a read receipt: outbound for
    // the user's own entries, inbound for everyone else's.
    val status = entry.resolveStatus(outboundHighWatermark, inboundHighWatermark, input.sender.isLocal)

    // The status comes from resolveStatus, not straight from the row, so a stored Sending or
    // Delivered entry can still come out as Read or Error.
    return CoreConversationEntry(
        senderDisplayName = entry.senderDisplayName,
        conversationId = entry.conversationId,
        sender = toParticipant(input.sender),
        payload = payload,
        entryType = entry.entryType,
        identifier = entry.identifier,
        transcriptedTimestamp = entry.transcriptedTimestamp,
        timestamp = entry.timestamp,
        status = status,
        error = entry.toNetworkError()
    )
}

/**
 * Resolves the status between [DatabaseConversationEntry.status] and [outboundHighWatermark] and
 * [inboundHighWatermark].
 * The highWatermark values serve as a proxy for read receipts.
 */
private fun DatabaseConversationEntry.resolveStatus(
    outboundHighWatermark: Long?,
    inboundHighWatermark: Long?,
    isLocal: Boolean,
): ConversationEntryStatus {

    // A null transcripted timestamp means the server has not yet stored the entry, so no watermark
    // can mark it read.
    val entryTranscripted = this.transcriptedTimestamp

    // The comparison is inclusive, so an entry transcripted at 1000 with an outbound watermark of
    // 1000 or 1200 is Read, but not with 999.
    if (isLocal && entryTranscripted != null && outboundHighWatermark != null && entryTranscripted <= outboundHighWatermark) {
        return ConversationEntryStatus.Read
    }

    // Remote entries use the inbound watermark, so with an inbound watermark of 5000, a remote
    // entry transcripted at 4800 is Read.
    if (!isLocal && entryTranscripted != null && inboundHighWatermark != null && entryTranscripted <= inboundHighWatermark) {
        return ConversationEntryStatus.Read
    }

    // The entry has been sending for too long should not be there, mark it as failed.
    val waitUntilTranscriptedLimit = 5000L
    // This only applies to local entries still stored as Sending with no transcripted timestamp.
    // For example, timestamp 10000 and current time 16000 give an age of 6000, which is over 5000,
    // so the entry shows as Error. Watermark Read results are checked first and take priority.
    if (isLocal && entryTranscripted == null && this.status == ConversationEntryStatus.Sending && Date().time - this.timestamp > waitUntilTranscriptedLimit) {
        return ConversationEntryStatus.Error
    }
    // If no rule applies, the stored status is returned unchanged, so a local Sending entry
    // younger than 5000 ms stays Sending.
    return this.status
}

/**
 * Maps [DatabaseConversationEntryWithRelated] to [EntryPayload]
 */
private fun DatabaseConversationEntryWithRelated.buildPayload(): EntryPayload {

    // Each branch yields null when its related row is absent, and the final line turns that null
    // into an Unknown payload.
    val payload: EntryPayload? = when (conversationEntry.entryType) {

        ConversationEntryType.Message -> {
            // A message entry with no stored message row falls through to the Unknown payload.
            abstractMessage?.let {
                EntryPayload.MessagePayload(
                    id = conversationEntry.entryId,
                    abstractMessage = it.buildMessage(reply, conversationEntry.identifier),
                )
            }
        }

        ConversationEntryType.RoutingResult -> {
            routingResult?.let {
                // This payload takes its id from the routing row, not from the entry id used by
                // the other branches.
                EntryPayload.RoutingResultPayload(
                    id = it.id,
                    recordId = it.recordId,
                    routingType = it.routingType,
                    failureType = it.failureType,
                    failureReason = it.failureReason,
                    estimatedWaitTime = it.estimatedWaitTime ?: EstimatedWaitTime()
                )
            }
        }

        ConversationEntryType.RoutingWorkResult -> {
            routingWorkResult?.let {
                EntryPayload.RoutingWorkResultPayload(
                    id = it.id,
                    workType = it.workType
                )
            }
        }

        ConversationEntryType.ParticipantChanged -> {
            // A null entries list leaves the payload null, so it also falls back to Unknown.
            this.entries?.toParticipantChangedPayload(entryId = this.conversationEntry.entryId)
        }

        ConversationEntryType.StreamingToken -> {
            // Tokens are converted, rows that cannot be converted are dropped, and the rest are
            // sorted by descending sequence number.
            val sortedTokenList = this.relatedStreamingTokens?.sortStreamingTokens()
            // After a descending sort, the first token has the highest sequence number. For
            // sequence numbers 1, 3 and 2, the list becomes 3, 2, 1 and the token with 3 is
            // chosen.
            val tokenValue = sortedTokenList?.firstOrNull()
            // An empty list after filtering gives a null first element, so an entry with no usable
            // tokens becomes an Unknown payload.
            if(tokenValue != null && sortedTokenList != null) {
                EntryPayload.StreamingTokenPayload(
                    id = this.conversationEntry.entryId,
                    streamingToken = tokenValue,
                    streamingTokenList = sortedTokenList
                )
            } else {
                null
            }
        }

        ConversationEntryType.UnknownEntry -> {
            EntryPayload.UnknownEntryPayload(
                id = conversationEntry.entryId
            )
        }

        else -> { null }
    }

    // This guarantees a non-null payload: every unmatched or incomplete case is reported as
    // Unknown under the entry id.
    return payload ?: EntryPayload.UnknownEntryPayload(conversationEntry.entryId)
}

// region - Build Message

/**
 * Builds a [Message] from [DatabaseMessageWithRelated]
 */
private fun DatabaseMessageWithRelated.buildMessage(
    replyDatabaseMessage: DatabaseMessageWithRelated?,
    parentEntryIdentifier: String
): Message {

    val message = base

    // The format type decides which related row is read. The inner whens cover each enum value
    // without an else, so adding a new format value causes a compile error here until it is
    // mapped.
    return when(val type = message.formatType){

        is StaticContentFormat.StaticContentFormatType -> {
            val staticContentFormat = when(type){
                StaticContentFormat.StaticContentFormatType.Text -> {
                    // A missing text becomes an empty string, so TextFormat always receives a
                    // value.
                    StaticContentFormat.TextFormat(message.text ?: "")
                }
                StaticContentFormat.StaticContentFormatType.Attachments -> {
                    StaticContentFormat.AttachmentsFormat(
                        text = message.text,
                        attachments = attachment?.let { listOf(toFileAsset(it)) } ?: emptyList(),
                        attachmentType = attachment?.mimeType?.let(::toAttachmentType) ?: AttachmentType.Unknown
                    )
                }
                StaticContentFormat.StaticContentFormatType.RichLink -> {
                    // Without a rich link row, the message is shown as plain text with its text or
                    // an empty string.
                    richLink?.let { toRichLinkFormat(it, message.text.orEmpty()) } ?: StaticContentFormat.TextFormat(message.text.orEmpty())
                }
                StaticContentFormat.StaticContentFormatType.WebView -> {
                    // The web view falls back to plain text in the same way when its row is
                    // missing.
                    webView?.let(::toWebViewFormat) ?: StaticContentFormat.TextFormat(message.text.orEmpty())
                }
            }

            Message.StaticContentMessage(
                id = message.identifier,
                inReplyToMessageId = message.inReplyToMessageId,
                messageReason = message.messageReason,
                staticContentFormat = staticContentFormat
            )
        }

        is ChoicesFormat.ChoicesFormatType ->{
            val choicesFormat = when(type){
                ChoicesFormat.ChoicesFormatType.Buttons -> {
                    ChoicesFormat.DisplayableOptionsFormat(
                        optionItems = choices?.let {
                            // Option items are built with the parent entry identifier, and missing
                            // choices give an empty option list with the message text kept.
                            toTitleOptionItemsList(parentEntryIdentifier, it)
                        } ?: emptyList(),
                        text = message.text ?: ""
                    )
                }
                ChoicesFormat.ChoicesFormatType.QuickReplies -> {
                    ChoicesFormat.QuickRepliesFormat(
                        optionItems = choices?.let {
                            // Quick replies use the same option mapping as buttons and differ only
                            // in the format wrapper.
                            toTitleOptionItemsList(parentEntryIdentifier, it)
                        }  ?: emptyList(),
                        text = message.text ?: ""
                    )
                }
                ChoicesFormat.ChoicesFormatType.Carousel -> {
                    // The carousel row may be null here, and how that case is handled is left to
                    // toCarouselFormat.
                    toCarouselFormat(parentEntryIdentifier, carousel)
                }
            }

            Message.ChoicesMessage(
                id = message.identifier,
                inReplyToMessageId = message.inReplyToMessageId,
                messageReason = message.messageReason,
                choicesFormat = choicesFormat
            )
        }

        is ChoicesResponseFormat.ChoicesResponseFormatType -> {
            when(type){
                ChoicesResponseFormat.ChoicesResponseFormatType.Selections -> {

                    // The selections are resolved against the message being replied to, not
                    // against this entry.
                    val targetMessageIdentifier = message.inReplyToMessageId
                    // Without a reply target, the selections cannot be matched to a message, so
                    // the format is built with an empty selection list.
                    var choicesResponseFormat = if(targetMessageIdentifier != null) {
                        val choicesList = this.choicesResponse?.let {
                            // Missing choice response rows also produce an empty selection list,
                            // not a failure.
                            toSelectionsOptionItemsList(targetMessageIdentifier, it)
                        } ?: emptyList()
                        ChoicesResponseFormat.ChoicesResponseSelectionsFormat(selectedOptions = choicesList)
                    } else {
                        ChoicesResponseFormat.ChoicesResponseSelectionsFormat(selectedOptions = emptyList())
                    }
                    Message.ChoicesResponseMessage(
                        id = message.identifier,
                        inReplyToMessageId = targetMessageIdentifier,
                        messageReason = message.messageReason,
                        choicesResponseFormat = choicesResponseFormat
                    )
                }
            }
        }

        is FormFormat.FormFormatType -> {
            val formFormat = when(type){
                FormFormat.FormFormatType.Inputs -> {
                    // Reading the form row may yield null when the form is absent, which the next
                    // check handles.
                    form?.toInputsFormat()
                }
            }

            // A null form still produces a FormMessage so the entry keeps its message identity.
            // The fallback uses empty titles and no sections.
            if(formFormat != null){
                Message.FormMessage(
                    id = message.identifier,
                    inReplyToMessageId = message.inReplyToMessageId,
                    messageReason = message.messageReason,
                    formFormat = formFormat
                )
            }
            else {
                //Means the form is not existing in the DB (should not happened)
                Message.FormMessage(
                    id = message.identifier,
                    inReplyToMessageId = message.inReplyToMessageId,
                    messageReason = message.messageReason,
                    formFormat = FormFormat.InputsFormat(
                        formTitle = TitleItem.DefaultTitleItem(title = ""),
                        message = TitleItem.DefaultTitleItem(title = ""),
                        sections = emptyList()
                    )
                )
            }
        }

        is FormResponseFormat.FormResponseFormatType -> {
            when(type){
                FormResponseFormat.FormResponseFormatType.Inputs -> {
                    // With no form response row, the title falls back to an empty string.
                    val formTitleItem = TitleItem.DefaultTitleItem(title = formResponse?.base?.formTitle ?: "")
                    // toInputValues is called on a possibly null list, so it has to accept null
                    // input values itself.
                    val formInputItemValueList = formResponse?.inputs.toInputValues()
                    val formResponseFormat = FormResponseFormat.InputsFormResponseFormat(
                        formTitle = formTitleItem,
                        inputValues = formInputItemValueList
                    )
                    Message.FormResponseMessage(
                        id = message.identifier,
                        inReplyToMessageId = message.inReplyToMessageId,
                        messageReason = message.messageReason,
                        formResponseFormat = formResponseFormat
                    )
                }
                FormResponseFormat.FormResponseFormatType.Result -> {
                    // Matching a non-null result type also proves that formResponse is non-null,
                    // which allows the direct property access in the two branches below.
                    val formResult = when(formResponse?.base?.resultType){
                        FormResult.FormResultType.FormRecordsResult -> {
                            FormResult.FormRecordsResult(records = formResponse.records.toRecordResults())
                        }
                        FormResult.FormResultType.FormErrorResult -> {
                            FormResult.FormErrorResult(errors = formResponse.errors.toFormErrors())
                        }
                        else -> {
                            // A missing or unrecognised result type is shown as a records result
                            // with no records.
                            FormResult.FormRecordsResult(records = emptyList())
                        }
                    }

                    val formResponseFormat = FormResponseFormat.ResultFormResponseFormat(
                        result = formResult
                    )
                    Message.FormResponseMessage(
                        id = message.identifier,
                        inReplyToMessageId = message.inReplyToMessageId,
                        messageReason = message.messageReason,
                        formResponseFormat = formResponseFormat
                    )
                }
            }
        }
    }
}

// endregion

/**
 * Maps the stored [DatabaseNetworkError] to [NetworkError] when present, null otherwise.
 */
private fun DatabaseConversationEntry.toNetworkError(): NetworkError? = error?.let {
    // Only entries with a stored error row get a NetworkError, built from the stored code and
    // message.
    NetworkError.fromCode(it.errorCode, it.errorMessage)
}

//region - StreamingToken mapper

/**
 * Maps [DatabaseStreamingToken] to [StreamingToken]
 */
private fun DatabaseStreamingToken.buildStreamingToken(): StreamingToken? {
    // Each token type needs its target message identifier plus its own content field. If any
    // required field is missing, the row maps to null and sortStreamingTokens drops it.
    return when(this.tokenType){
        StreamingTokenType.MessageStreamingToken -> {
            val targetMessageIdentifier = this.targetMessageIdentifier
            val text = this.text
            // Text tokens without text or without a target are discarded instead of being shown
            // empty.
            if(targetMessageIdentifier != null && text != null) {
                StreamingToken.MessageStreamingToken(
                    sequenceNumber = this.sequenceNumber,
                    timestamp = this.timestamp,
                    targetMessageIdentifier = targetMessageIdentifier,
                    token = StreamingTokenMessageFormat.StreamingTextFormat(
                        text = text
                    )
                )
            } else {
                null
            }
        }
        StreamingTokenType.StreamingTokenValidation -> {

            val targetMessageIdentifier = this.targetMessageIdentifier
            val streamingTokenValidationResult = this.streamingTokenValidationResult
            // A validation token needs both a target and a result to be kept.
            if(targetMessageIdentifier != null && streamingTokenValidationResult != null) {
                StreamingToken.StreamingTokenValidation(
                    sequenceNumber = this.sequenceNumber,
                    timestamp = this.timestamp,
                    targetMessageIdentifier = targetMessageIdentifier,
                    result = streamingTokenValidationResult
                )
            } else {
                null
            }
        }
    }
}

/**
 * The descending order puts the newest token first, and buildPayload relies on this when it takes
 * the first element.
 */
private fun List<DatabaseStreamingToken>.sortStreamingTokens(): List<StreamingToken> = mapList(this) {
    it.buildStreamingToken()
}.filterNotNull().sortedByDescending { it.sequenceNumber }

// endregion

//endregion

//region - Database

/**
 * Maps [ConversationEntry] to [DatabaseConversationEntry]
 */
internal fun toDatabaseConversationEntry(input: ConversationEntry, isDirty: Boolean = true): DatabaseConversationEntry {
    // The isDirty flag defaults to true, and MapToDatabaseConversationEntryList always uses that
    // default.
    return DatabaseConversationEntry(
        senderDisplayName = input.senderDisplayName,
        conversationId = input.conversationId,
        identifier = when (val payload = input.payload) {
            is EntryPayload.StreamingTokenPayload -> {
                // Streaming token entries are stored under the identifier of the message they
                // target instead of their own entry identifier.
                when (val token = payload.streamingToken) {
                    is StreamingToken.MessageStreamingToken -> token.targetMessageIdentifier
                    is StreamingToken.StreamingTokenValidation -> token.targetMessageIdentifier
                    else -> input.identifier
                }
            }
            else -> input.identifier
        },
        entryType = input.entryType,
        transcriptedTimestamp = if (input.payload !is EntryPayload.StreamingTokenPayload) {
            (input as? CoreConversationEntry)?.transcriptedTimestamp
        } else {
            // Streaming tokens are never stored with a transcripted timestamp, and entries that
            // are not CoreConversationEntry also get null through the safe cast above.
            null
        },
        timestamp = input.timestamp,
        status = input.status,
        error = if (input.status == ConversationEntryStatus.Error) {
            // An error row is written only when the status is Error. If no error object is
            // present, the row is still created with a null code and a null message.
            DatabaseNetworkError(
                errorMessage = input.error?.message,
                errorCode = input.error?.code
            )
        } else {
            // An entry in any other status is stored without an error, so an earlier error is not
            // kept once the status changes.
            null
        },
        isDirty = isDirty
    )
}

//endregion

//region - Internal

private fun List<DatabaseEntriesWithRelated>.toParticipantChangedPayload(
    entryId: String
): EntryPayload.ParticipantChangedPayload = EntryPayload.ParticipantChangedPayload(
    id = entryId,
    entries = mapList(this) {
        // Each related row becomes one change entry that pairs the stored operation and display
        // name with the mapped participant.
        ParticipantChangedEntry(
            operation = it.base.operation,
            participant = toParticipant(it.participant),
            displayName = it.base.displayName,
        )
    }
)

//endregion
