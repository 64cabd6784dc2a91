/*
 * STAND-IN (part of the messaging server in this folder, see MessagingServer.kt): the JSON shapes it reads and
 * answers, in one place, named as the SDK's DTOs and domain classes (com.salesforce.android.smi.network) name their
 * fields, so that Moshi in the SDK parses them.
 */
package stubs.messaging

import java.util.UUID

object Shapes {
    // region reading what the SDK sent

    /** Every string value in a JSON tree. */
    fun strings(value: Any?): List<String> = when (value) {
        is String -> listOf(value)
        is Map<*, *> -> value.values.flatMap { strings(it) }
        is List<*> -> value.flatMap { strings(it) }
        else -> emptyList()
    }

    /** Moshi reads every JSON number as a Double; integral ones become Longs, so timestamps go back out as written. */
    fun longs(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 9.0e15) value.toLong() else value
        is Map<*, *> -> value.mapValues { longs(it.value) }
        is List<*> -> value.map { longs(it) }
        else -> value
    }

    fun preChatValues(body: Map<*, *>): Map<String, String> =
        (body["routingAttributes"] as? Map<*, *>).orEmpty().entries.associate { it.key.toString() to it.value.toString() }

    /** The text a message carries, wherever its format keeps it: its text, else the title or value of what was picked. */
    fun text(value: Any?): String? = when (value) {
        is Map<*, *> -> (value["text"] ?: value["title"] ?: value["value"]) as? String ?: value.values.firstNotNullOfOrNull(::text)
        is List<*> -> value.firstNotNullOfOrNull(::text)
        else -> null
    }

    fun acknowledgedIds(body: Map<*, *>): Set<String> = strings(body).toSet()

    fun entryId(entry: Map<String, Any?>) = entry["identifier"] as String
    fun entryTime(entry: Map<String, Any?>) = entry["transcriptedTimestamp"] as Long
    fun message(entry: Map<String, Any?>) = (entry["payload"] as? Map<*, *>)?.get("abstractMessage") as? Map<*, *>
    fun entryText(entry: Map<String, Any?>): String? = text(message(entry))

    // endregion
    // region answers

    fun tokenResponse(session: Session, lastEventId: Long) = mapOf("accessToken" to session.token, "lastEventId" to lastEventId.toString())

    fun conversation(c: Conversation) = mapOf(
        "conversationId" to c.id.toString(), "developerName" to c.developerName, "createdAt" to c.createdAt,
        "participants" to c.participants,
        "lastActivity" to c.entries.lastOrNull(), "inboundHighWatermarkEntry" to c.inboundWatermark,
        "outboundHighWatermarkEntry" to c.outboundWatermark
    )

    fun conversationsQuery(list: List<Any>) = mapOf("conversations" to list)

    fun entriesQuery(entries: List<Map<String, Any?>>) = mapOf("conversationEntries" to entries)

    fun sendResponse(entry: Map<String, Any?>) = mapOf("entryId" to entryId(entry), "transcriptedTimestamp" to entryTime(entry))

    private fun entry(c: Conversation, sender: Map<String, Any?>, type: String, id: String, payload: Map<String, Any?>) = { time: Long ->
        mapOf(
            "identifier" to id, "conversationId" to c.id.toString(), "entryType" to type,
            "sender" to sender, "senderDisplayName" to sender["displayName"],
            "timestamp" to time, "transcriptedTimestamp" to time, "payload" to payload
        )
    }

    fun messageEntry(c: Conversation, sender: Map<String, Any?>, message: Map<*, *>, attachment: Map<String, Any?>?): (Long) -> Map<String, Any?> {
        val id = (message["id"] ?: UUID.randomUUID()).toString()
        val withFile = if (attachment == null) message else withAttachment(message, attachment + ("conversationEntryId" to id)) as Map<*, *>
        return entry(c, sender, "Message", id, mapOf("id" to id, "entryType" to "Message", "abstractMessage" to withFile))
    }

    fun participantChangedEntry(c: Conversation, participant: Map<String, Any?>, operation: String): (Long) -> Map<String, Any?> {
        val id = UUID.randomUUID().toString()
        val change = mapOf("operation" to operation, "participant" to participant, "displayName" to participant["displayName"])
        return entry(c, participant, "ParticipantChanged", id, mapOf("id" to id, "entryType" to "ParticipantChanged", "entries" to listOf(change)))
    }

    /** A participant's client menu offering [titles], as the participant's "clientMenu"; none when empty. */
    fun clientMenu(titles: List<String>): Map<String, Any?> = if (titles.isEmpty()) emptyMap() else mapOf("clientMenu" to mapOf("optionItems" to titles.mapIndexed { i, title ->
        mapOf("optionItemType" to "ParticipantClientMenuOptionItem", "optionId" to "menu-$i", "title" to title)
    }))

    /** The message with the stored file in its attachments format (the asset the SDK described, plus where it now is). */
    private fun withAttachment(value: Any?, attachment: Map<String, Any?>): Any? = when {
        value is Map<*, *> && value["formatType"] == "Attachments" -> value + ("attachments" to listOf(
            attachment + ((value["attachments"] as? List<*>)?.firstOrNull() as? Map<*, *>).orEmpty().filter { it.value != null && it.key != "url" }
        ))
        value is Map<*, *> -> value.mapValues { withAttachment(it.value, attachment) }
        else -> value
    }

    /** The agent's answer to the end user's message: a text message. */
    fun replyTo(message: Map<*, *>, text: String, choices: List<String> = emptyList()): Map<*, *> = mapOf(
        "id" to UUID.randomUUID().toString(), "inReplyToMessageId" to message["id"]
    ) + if (choices.isEmpty()) mapOf("messageType" to "StaticContentMessage", "staticContentFormat" to mapOf("formatType" to "Text", "text" to text))
    else mapOf("messageType" to "ChoicesMessage", "choicesFormat" to mapOf("formatType" to "QuickReplies", "text" to text, "optionItems" to choices.mapIndexed { i, title ->
        mapOf("optionItemType" to "TitleOptionItem", "optionId" to "$i", "titleItem" to mapOf("itemType" to "DefaultTitleItem", "title" to title))
    }))

    // Server-sent events: (event type, data).
    fun entryEvent(c: Conversation, entry: Map<String, Any?>) =
        "CONVERSATION_" + (entry["entryType"] as String).replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase() to
            mapOf("channelPlatformKey" to c.subject, "conversationId" to c.id.toString(), "conversationEntry" to entry)

    fun typingEvent(c: Conversation, sender: Map<String, Any?>, type: String) =
        entryEvent(c, UUID.randomUUID().toString().let { entry(c, sender, type, it, mapOf("id" to it, "entryType" to type))(Store.clock.next()) })

    fun acknowledgementEvent(c: Conversation, sender: Map<String, Any?>, acked: Map<String, Any?>, read: Boolean): Pair<String, Any?> {
        val type = if (read) "ReadAcknowledgement" else "DeliveryAcknowledgement"
        val payload = mapOf("id" to UUID.randomUUID().toString(), "entryType" to type, "acknowledgedConversationEntryIdentifier" to entryId(acked), "acknowledgementTimestamp" to entryTime(acked))
        return entryEvent(c, entry(c, sender, type, UUID.randomUUID().toString(), payload)(Store.clock.next()))
    }

    fun closeEvent(c: Conversation) = "CONVERSATION_CLOSE_CONVERSATION" to mapOf("conversationId" to c.id.toString())

    /** A pre-chat field's settings (see Settings.preChatFields) as a map: `true`/`false` is a Text field's "required". */
    private fun fieldSettings(value: Any?) = value as? Map<*, *> ?: mapOf("required" to (value == true))
    private fun fieldType(value: Any?) = fieldSettings(value)["type"]?.toString() ?: "Text"
    /** A required field or required terms; the terms are accepted on the device and aren't sent with the conversation. */
    fun isRequiredField(value: Any?) = fieldSettings(value)["required"] == true && fieldType(value) != "Terms"

    /** A form field as the remote configuration gives it; a choice list carries its values. */
    private fun preChatField(name: String, value: Any?, order: Int) = mapOf(
        "name" to name, "labels" to mapOf("display" to name), "order" to order, "type" to fieldType(value),
        "required" to (fieldSettings(value)["required"] == true), "maxLength" to 100
    ) + if (fieldType(value) != "ChoiceList") emptyMap() else mapOf("choiceListId" to name, "choiceList" to mapOf(
        "choiceListId" to name,
        "choiceListValues" to (fieldSettings(value)["choices"] as? List<*>).orEmpty().mapIndexed { i, label ->
            mapOf("order" to i, "choiceListValueName" to label, "choiceListValueId" to "$name-$i", "isDefaultValue" to false, "label" to label)
        }
    ))

    fun remoteConfiguration(s: Settings, language: String) = mapOf(
        "name" to s.developerName, "orgId" to s.organizationId, "deploymentType" to "Mobile", "language" to language,
        "termsAndConditions" to s.preChatFields.entries.firstOrNull { fieldType(it.value) == "Terms" }?.let {
            mapOf("isTermsAndConditionsEnabled" to true, "isTermsAndConditionsRequired" to (fieldSettings(it.value)["required"] == true), "label" to it.key)
        },
        "forms" to listOf(mapOf(
            "formFields" to s.preChatFields.entries.filter { fieldType(it.value) != "Terms" }.mapIndexed { i, f -> preChatField(f.key, f.value, i) },
            "hiddenFormFields" to s.hiddenPreChatFields.mapIndexed { i, name -> mapOf("name" to name, "order" to i, "type" to "Text", "isHidden" to true) }
        )),
        "transcript" to mapOf("allowTranscriptDownload" to s.transcriptEnabled),
        "attachment" to mapOf("endUserToAgent" to s.attachmentsEnabled),
    )

    fun businessHours(hours: List<LongRange>) = mapOf(
        "businessHoursInfo" to mapOf("businessHours" to hours.map { mapOf("startTime" to it.first, "endTime" to it.last + 1) })
    )

    // endregion
}
