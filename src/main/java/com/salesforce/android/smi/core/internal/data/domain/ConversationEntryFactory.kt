/*
 * Turns the end user's text, files, option choices and form answers into messages, each with a
 * fresh random id. createEntry then wraps a message into an outgoing entry from the given sender.
 * The conversation client builds the message first and passes it to createEntry, so the entry and
 * its message share one id.
 */
package com.salesforce.android.smi.core.internal.data.domain

import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.datePickerToSingleInputValue
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.textToSingleInputValue
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toSelectedOptionsFromPicker
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.toSelectedOptionsFromSelect
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.io.File
import java.util.UUID

/**
 * Builds the entries the end user sends: each is a message entry from [sender], in status Sending
 * until the server has taken it.
 */
internal class ConversationEntryFactory {

    /**
     * Both the entry identifier and the payload id reuse message.id. The timestamp is the device
     * clock at the moment the entry is built.
     */
    fun createEntry(conversationId: UUID, sender: CoreParticipant, message: Message) = CoreConversationEntry(
        senderDisplayName = sender.displayName,
        conversationId = conversationId,
        sender = sender,
        payload = EntryPayload.MessagePayload(message.id, message),
        entryType = ConversationEntryType.Message,
        identifier = message.id,
        timestamp = System.currentTimeMillis(),
        status = ConversationEntryStatus.Sending,
    )

    /**
     * The text goes in as it is given; an empty string still makes a message.
     */
    fun textMessage(text: String) = Message.StaticContentMessage(newId(), StaticContentFormat.TextFormat(text))

    /** A message carrying [file], its asset typed by [mimeType]. */
    fun attachmentMessage(file: File, mimeType: String): Message.StaticContentMessage {
        // The message id is made first, so it can be handed to the asset as well as to the
        // message; the asset also gets an id of its own.
        val id = newId()
        // Only a type that FileAsset.attachmentType classes as Pdf gives a PdfAsset, and every
        // other result gives an ImageAsset. The asset's location is the file's URI text, e.g.
        // File("/tmp/a.pdf") gives "file:/tmp/a.pdf".
        val asset = when (FileAsset.attachmentType(mimeType)) {
            AttachmentType.Pdf ->
                FileAsset.PdfAsset(newId(), file.name, mimeType, file.toURI().toString(), id)
            else -> FileAsset.ImageAsset(newId(), file.name, mimeType, file.toURI().toString(), id)
        }
        // attachmentType is worked out a second time here, for the format; its first argument is
        // null.
        return Message.StaticContentMessage(id, StaticContentFormat.AttachmentsFormat(null, listOf(asset), FileAsset.attachmentType(mimeType)))
    }

    /**
     * The third argument ties the reply to what it answers: the parentId of a typed or selections
     * option item, or null for any other OptionItem kind.
     */
    fun optionReply(reply: OptionItem) = Message.ChoicesResponseMessage(
        newId(),
        ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(reply)),
        (reply as? OptionItem.TypedOptionItem)?.parentId ?: (reply as? OptionItem.SelectionsOptionItem)?.parentId,
    )

    /** The response to [form]: the value of each of its inputs. */
    fun formResponse(form: Message.FormMessage): Message.FormResponseMessage {
        // This is an unchecked cast. A form whose format isn't InputsFormat, or one with a section
        // that isn't a SingleInputSection, throws ClassCastException.
        val inputs = form.formFormat as FormFormat.InputsFormat
        // The values keep section order, but mapNotNull leaves out any input whose mapper returns
        // null. The response can therefore hold fewer values than the form has sections.
        val values = inputs.sections.mapNotNull { section ->
            when (val input = (section as InputSection.SingleInputSection).input) {
                is Input.TextInput -> input.textToSingleInputValue()
                is Input.DatePickerInput -> input.datePickerToSingleInputValue()
                is Input.SelectInput -> input.toSelectedOptionsFromSelect()
                is Input.OptionPickerInput -> input.toSelectedOptionsFromPicker()
            }
        }
        // The response takes the form's title from its inputs format and carries form.id last,
        // which links it to the form it answers.
        return Message.FormResponseMessage(newId(), FormResponseFormat.InputsFormResponseFormat(inputs.formTitle, values), form.id)
    }

    /**
     * The id is random UUID text, so each call gives a new id, even for the same text or file.
     */
    private fun newId() = UUID.randomUUID().toString()
}
