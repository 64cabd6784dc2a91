/*
 * Builds the Moshi adapter factories that turn JSON into the model's sealed and interface types.
 * Most are PolymorphicJsonAdapterFactory instances keyed on one label field. The private of helper
 * labels each listed subclass with its simple class name, while some chains give explicit labels
 * instead. Two custom factories cover cases a label can't: pre-chat fields choose their class from
 * "type", and file assets choose theirs from the MIME type. Each method returns a new factory for
 * adding to a Moshi builder.
 */
package com.salesforce.android.smi.network.internal.adapters

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.prechat.InternalPreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.InternalChoiceListField
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type

/**
 * The adapter factories for the model's sealed types: each names its subtypes by the value of one
 * key, and the subtype's own adapter reads the rest.
 */
internal class PolymorphicAdapterFactory {
    /**
     * Starts a factory for T keyed on label and folds in each subtype under its simpleName, so
     * Message.StaticContentMessage expects "StaticContentMessage". Renaming such a class changes
     * the label it accepts. Called with no subtypes, it returns the bare factory, and the caller
     * chains the labels itself.
     */
    private inline fun <reified T> of(label: String, vararg subtypes: Class<out T>): PolymorphicJsonAdapterFactory<T> =
        subtypes.fold(PolymorphicJsonAdapterFactory.of(T::class.java, label)) { factory, subtype ->
            factory.withSubtype(subtype, subtype.simpleName)
        }

    /**
     * Entry payload labels differ from class names, so each is set by hand; for example,
     * AcknowledgeDeliveryPayload is read from "DeliveryAcknowledgement". An entryType that matches
     * no label yields the UnknownEntryPayload made here, one instance returned for every such
     * read, instead of an error.
     */
    fun entryPayloadAdapterFactory(): JsonAdapter.Factory = of<EntryPayload>("entryType")
        .withSubtype(EntryPayload.MessagePayload::class.java, "Message")
        .withSubtype(EntryPayload.ParticipantChangedPayload::class.java, "ParticipantChanged")
        .withSubtype(EntryPayload.RoutingResultPayload::class.java, "RoutingResult")
        .withSubtype(EntryPayload.RoutingWorkResultPayload::class.java, "RoutingWorkResult")
        .withSubtype(EntryPayload.ProgressIndicatorPayload::class.java, "ProgressIndicator")
        .withSubtype(EntryPayload.StreamingTokenPayload::class.java, "StreamingToken")
        .withSubtype(EntryPayload.TypingIndicatorPayload::class.java, "TypingIndicator")
        .withSubtype(EntryPayload.TypingStartedIndicatorPayload::class.java, "TypingStartedIndicator")
        .withSubtype(EntryPayload.TypingStoppedIndicatorPayload::class.java, "TypingStoppedIndicator")
        .withSubtype(EntryPayload.AcknowledgeDeliveryPayload::class.java, "DeliveryAcknowledgement")
        .withSubtype(EntryPayload.AcknowledgeReadPayload::class.java, "ReadAcknowledgement")
        .withSubtype(EntryPayload.UnknownEntryPayload::class.java, "UnknownEntry")
        .withDefaultValue(EntryPayload.UnknownEntryPayload())

    /**
     * Message subtypes are labelled by class name under "messageType", such as "ChoicesMessage".
     * With no default, an unlisted messageType makes reading fail with a JSON data error.
     */
    fun messageAdapterFactory(): JsonAdapter.Factory = of<Message>(
        "messageType",
        Message.StaticContentMessage::class.java,
        Message.ChoicesMessage::class.java,
        Message.ChoicesResponseMessage::class.java,
        Message.FormMessage::class.java,
        Message.FormResponseMessage::class.java,
    )

    /**
     * These labels equal the StaticContentFormatType constant names, so a format's kind and its
     * JSON label are the same string.
     */
    fun staticContentAdapterFactory(): JsonAdapter.Factory = of<StaticContentFormat>("formatType")
        .withSubtype(StaticContentFormat.TextFormat::class.java, "Text")
        .withSubtype(StaticContentFormat.AttachmentsFormat::class.java, "Attachments")
        .withSubtype(StaticContentFormat.RichLinkFormat::class.java, "RichLink")
        .withSubtype(StaticContentFormat.WebViewFormat::class.java, "WebView")

    /**
     * Labels follow ChoicesFormatType, not class names, so "Buttons" reads as
     * DisplayableOptionsFormat.
     */
    fun choicesAdapterFactory(): JsonAdapter.Factory = of<ChoicesFormat>("formatType")
        .withSubtype(ChoicesFormat.DisplayableOptionsFormat::class.java, "Buttons")
        .withSubtype(ChoicesFormat.QuickRepliesFormat::class.java, "QuickReplies")
        .withSubtype(ChoicesFormat.CarouselFormat::class.java, "Carousel")

    fun choicesResponseAdapterFactory(): JsonAdapter.Factory = of<ChoicesResponseFormat>("formatType")
        .withSubtype(ChoicesResponseFormat.ChoicesResponseSelectionsFormat::class.java, "Selections")

    /** Streaming tokens, the message component that arrives in pieces. */
    fun componentAdapterFactory(): JsonAdapter.Factory = of<StreamingToken>(
        "tokenType",
        StreamingToken.MessageStreamingToken::class.java,
        StreamingToken.StreamingTokenValidation::class.java,
    )

    /**
     * Labels use only the simple name, so the nested TitleOptionItem is read from
     * "TitleOptionItem" without its TypedOptionItem prefix.
     */
    fun optionItemAdapterFactory(): JsonAdapter.Factory = of<OptionItem>(
        "optionItemType",
        OptionItem.SelectionsOptionItem::class.java,
        OptionItem.TypedOptionItem.TitleOptionItem::class.java,
        OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem::class.java,
    )

    /**
     * Title items are labelled by class name under "itemType", including
     * TitleItemWithInteractions, the type of CarouselFormat's items.
     */
    fun titleItemAdapterFactory(): JsonAdapter.Factory = of<TitleItem>(
        "itemType",
        TitleItem.DefaultTitleItem::class.java,
        TitleItem.TitleImageItem::class.java,
        TitleItem.TitleLinkItem::class.java,
        TitleItem.TitleItemWithInteractions::class.java,
    )

    /** The result of a submitted form: the records made, or the errors. */
    fun recordAdapterFactory(): JsonAdapter.Factory = of<FormResult>(
        "resultType",
        FormResult.FormRecordsResult::class.java,
        FormResult.FormErrorResult::class.java,
    )

    fun formAdapterFactory(): JsonAdapter.Factory = of<FormFormat>("formatType")
        .withSubtype(FormFormat.InputsFormat::class.java, "Inputs")

    /**
     * Labels are the plain constant names, not scopedName, so JSON says "Inputs", not
     * "FormResponseInputs". Sharing "Inputs" with formAdapterFactory causes no clash, because each
     * factory serves only its own base type.
     */
    fun formResponseAdapterFactory(): JsonAdapter.Factory = of<FormResponseFormat>("formatType")
        .withSubtype(FormResponseFormat.InputsFormResponseFormat::class.java, "Inputs")
        .withSubtype(FormResponseFormat.ResultFormResponseFormat::class.java, "Result")

    /**
     * There are four input kinds under "inputType", each labelled by its class name, such as
     * "DatePickerInput".
     */
    fun inputAdapterFactory(): JsonAdapter.Factory = of<Input>(
        "inputType",
        Input.TextInput::class.java,
        Input.SelectInput::class.java,
        Input.DatePickerInput::class.java,
        Input.OptionPickerInput::class.java,
    )

    /** The typed value an answer to an input holds. */
    fun inputResponseAdapterFactory(): JsonAdapter.Factory = of<Value>(
        "valueType",
        Value.TextValue::class.java,
        Value.IntegerValue::class.java,
        Value.DoubleValue::class.java,
        Value.UrlValue::class.java,
        Value.DateValue::class.java,
        Value.DateTimeValue::class.java,
    )

    /**
     * Input values under "inputValueType" are either a single value or selected options.
     */
    fun inputValueAdapterFactory(): JsonAdapter.Factory = of<InputValue>(
        "inputValueType",
        InputValue.SingleInputValue::class.java,
        InputValue.SelectedOptionsInputValue::class.java,
    )

    /** The content of a streamed piece of a message. */
    fun formPageAdapterFactory(): JsonAdapter.Factory = of<StreamingTokenMessageFormat>(
        "formatType",
        StreamingTokenMessageFormat.StreamingTextFormat::class.java,
    )

    /**
     * Pre-chat form fields, named by their type: a choice list field carries its list. Also reads
     * the interfaces of participants and entries as the classes the server sends.
     */
    fun formInputAdapterFactory(): JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
        when {
            // Any qualifier annotation on the requested type makes this factory return null, so
            // Moshi moves on to its next factory.
            annotations.isNotEmpty() -> null
            // Only the exact interface type matches. The delegated request is for CoreParticipant,
            // so it never comes back to this branch.
            type == Participant::class.java -> moshi.adapter(CoreParticipant::class.java)
            type == ConversationEntry::class.java -> moshi.adapter(CoreConversationEntry::class.java)
            // Builds a PreChatFieldAdapter, which fetches its two delegate adapters once when
            // constructed.
            type == PreChatField::class.java -> PreChatFieldAdapter(moshi)
            else -> null
        }
    }

    fun sectionAdapterFactory(): JsonAdapter.Factory = of<InputSection>(
        "sectionType",
        InputSection.SingleInputSection::class.java,
    )

    /**
     * Progress indicators are keyed on the generic "type" field, and ProgressUpdateIndicator is
     * the only subtype.
     */
    fun progressIndicatorAdapterFactory(): JsonAdapter.Factory = of<ProgressIndicator>(
        "type",
        ProgressIndicator.ProgressUpdateIndicator::class.java,
    )

    /** File assets, whose kind follows from their MIME type. */
    fun attachmentAdapterFactory(): JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
        if (type == FileAsset::class.java && annotations.isEmpty()) FileAssetAdapter(moshi) else null
    }

    /**
     * Reads a pre-chat field as InternalChoiceListField when its "type" is ChoiceList and as
     * InternalPreChatField otherwise, and writes it back through the matching adapter.
     */
    private class PreChatFieldAdapter(moshi: Moshi) : JsonAdapter<PreChatField>() {
        private val field = moshi.adapter(InternalPreChatField::class.java)
        private val choiceListField = moshi.adapter(InternalChoiceListField::class.java)

        override fun fromJson(reader: JsonReader): PreChatField? {
            // Reads the whole object into a map first, so "type" can be checked wherever it sits
            // among the keys. Input that is not an object, including JSON null, gives null.
            val value = reader.readJsonValue() as? Map<*, *> ?: return null
            // Compares against the string "ChoiceList"; a missing "type" or any other value goes
            // to InternalPreChatField.
            return if (value["type"] == PreChatFieldType.ChoiceList.name) choiceListField.fromJsonValue(value) else field.fromJsonValue(value)
        }

        /**
         * Writing handles only the two internal classes: any value that is not
         * InternalChoiceListField is cast to InternalPreChatField.
         */
        override fun toJson(writer: JsonWriter, value: PreChatField?) = when (value) {
            is InternalChoiceListField -> choiceListField.toJson(writer, value)
            else -> field.toJson(writer, value as InternalPreChatField?)
        }
    }

    /**
     * Reads a file asset through a plain map, so the concrete class can be chosen from the MIME
     * type, then fills ImageAsset, PdfAsset or UnknownAsset with the same five fields. Writing
     * sends those five fields back out as a map.
     */
    private class FileAssetAdapter(moshi: Moshi) : JsonAdapter<FileAsset>() {
        /**
         * A map with Any values reads JSON numbers as Double and nested JSON as maps or lists.
         */
        private val mapAdapter = moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java) as Type
        )

        override fun fromJson(reader: JsonReader): FileAsset? {
            val value = mapAdapter.fromJson(reader) ?: return null
            // Calls toString on whatever the map holds, so a numeric id 7 becomes "7.0" and a
            // missing id becomes "null".
            val id = value["id"].toString()
            // name, url and the entry id stay null when absent, while a missing mimeType becomes
            // an empty string. A present value that is not a string makes its cast throw.
            val name = value["name"] as String?
            val mimeType = value["mimeType"] as String? ?: ""
            val url = value["url"] as String?
            val entryId = value["conversationEntryId"] as String?
            return when (FileAsset.attachmentType(mimeType)) {
                // FileAsset.attachmentType maps the MIME type to a kind. Only Image and Pdf get
                // their own classes; any other kind becomes UnknownAsset.
                AttachmentType.Image ->
                    FileAsset.ImageAsset(id, name, mimeType, url, entryId)
                AttachmentType.Pdf ->
                    FileAsset.PdfAsset(id, name, mimeType, url, entryId)
                else -> FileAsset.UnknownAsset(id, name, mimeType, url, entryId)
            }
        }

        /**
         * Writes the same five keys that reading uses and never writes the subclass, because
         * reading derives it again from mimeType.
         */
        override fun toJson(writer: JsonWriter, value: FileAsset?) {
            mapAdapter.toJson(writer, value?.let {
                mapOf("id" to it.id, "name" to it.name, "mimeType" to it.mimeType, "url" to it.url, "conversationEntryId" to it.conversationEntryId)
            })
        }
    }
}
