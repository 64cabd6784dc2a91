/*
 * Maps EntryPayload.ProgressIndicatorPayload to and from a JSON object with the keys "id" and
 * "progressIndicator", and both must be present and non-null. fromJson collects them in any order
 * and skips unknown keys. It constructs the payload only after the closing brace has been read.
 * toJson writes both keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class EntryPayload_ProgressIndicatorPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.ProgressIndicatorPayload>() {
  /**
   * Index 0 matches "id" and index 1 matches "progressIndicator"; selectName returns -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "progressIndicator")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val progressIndicatorAdapter: JsonAdapter<ProgressIndicator> =
      moshi.adapter(ProgressIndicator::class.java, emptySet(), "progressIndicator")

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(")
      append("EntryPayload.ProgressIndicatorPayload")
      append(')')
  }

  override fun fromJson(reader: JsonReader): EntryPayload.ProgressIndicatorPayload {
    var id: String? = null
    var progressIndicator: ProgressIndicator? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // The nested object is read by whatever adapter Moshi supplied for ProgressIndicator; a
          // literal null throws instead of being stored.
          progressIndicator = progressIndicatorAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("progressIndicator", "progressIndicator", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName followed by skipValue discards the whole unknown member, including a nested
          // object or array, so the loop stays lined up on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are reported only here, after the object has been fully read, and id is checked
    // before progressIndicator, so that is the first one named.
    return EntryPayload.ProgressIndicatorPayload(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        progressIndicator = progressIndicator ?:
            throw Util.missingProperty("progressIndicator", "progressIndicator", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.ProgressIndicatorPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("progressIndicator")
    progressIndicatorAdapter.toJson(writer, value_.progressIndicator)
    writer.endObject()
  }
}
