/*
 * Converts a participant-changed payload between a JSON object and
 * EntryPayload.ParticipantChangedPayload, passing each field to a child adapter that is fetched
 * once from the Moshi instance when this adapter is built. fromJson reads keys in any order into
 * local nullable variables, matching names through the options table. It then builds the payload
 * from id and entries, and assigns entryType onto the finished object afterwards. toJson writes
 * the three fields back in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class EntryPayload_ParticipantChangedPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
  /**
   * The order of keys here sets the indices that selectName returns: "id" is 0, "entries" is 1 and
   * "entryType" is 2, while any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entries", "entryType")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfParticipantChangedEntryAdapter:
      JsonAdapter<List<ParticipantChangedEntry>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ParticipantChangedEntry::class.java), emptySet(), "entries")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(")
      append("EntryPayload.ParticipantChangedPayload")
      append(')')
  }

  override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
    var id: String? = null
    var entries: List<ParticipantChangedEntry>? = null
    var entryType: ConversationEntryType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field fails at once with unexpectedNull, while an
          // absent key is caught only after the object ends, by missingProperty. If a key appears
          // twice, the last value wins.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          entries = listOfParticipantChangedEntryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("entries", "entries", reader)
        }
        2 -> {
          entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("entryType", "entryType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and entries are constructor arguments, so only they are checked for presence, with
    // id checked first.
    return EntryPayload.ParticipantChangedPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entries = entries ?: throw Util.missingProperty("entries", "entries", reader)
    ).apply {
      // entryType is a property set after construction; when the JSON had no entryType key, the
      // value the constructor already gave the object is kept.
      this.entryType = entryType ?: this.entryType
    }
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.ParticipantChangedPayload?) {
    if (value_ == null) {
      // A null payload is rejected outright; callers that need to write null must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("entries")
    listOfParticipantChangedEntryAdapter.toJson(writer, value_.entries)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.endObject()
  }
}
