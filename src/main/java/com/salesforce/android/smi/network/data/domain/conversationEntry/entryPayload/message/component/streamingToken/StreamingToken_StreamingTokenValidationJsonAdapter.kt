/*
 * Converts a StreamingToken.StreamingTokenValidation to and from a JSON object with the keys
 * sequenceNumber, timestamp, targetMessageIdentifier and result, using Moshi. The first three keys
 * use plain Int, Long and String delegates. result goes through the adapter that Moshi supplies
 * for StreamingTokenValidationResult. fromJson gathers the values into nullable locals and throws
 * if any key is null or missing. toJson writes the keys back in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class StreamingToken_StreamingTokenValidationJsonAdapter(moshi: Moshi) :
    JsonAdapter<StreamingToken.StreamingTokenValidation>() {
  /**
   * The order here fixes the indexes 0 to 3 that fromJson switches on, with result at index 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sequenceNumber", "timestamp",
      "targetMessageIdentifier", "result")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "sequenceNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "targetMessageIdentifier")

  private val streamingTokenValidationResultAdapter: JsonAdapter<StreamingTokenValidationResult> =
      moshi.adapter<StreamingTokenValidationResult>(StreamingTokenValidationResult::class.java,
      emptySet(), "result")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("StreamingToken.StreamingTokenValidation").append(')')
    }

  public override fun fromJson(reader: JsonReader): StreamingToken.StreamingTokenValidation {
    var sequenceNumber: Int? = null
    var timestamp: Long? = null
    var targetMessageIdentifier: String? = null
    var result: StreamingTokenValidationResult? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names come back as -1 and are skipped below, so extra fields do not cause a
      // failure.
      when (reader.selectName(options)) {
        0 -> sequenceNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequenceNumber",
            "sequenceNumber", reader)
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        2 -> targetMessageIdentifier = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("targetMessageIdentifier", "targetMessageIdentifier", reader)
        // How result is decoded, including how unknown values are handled, depends on the adapter
        // Moshi returns for StreamingTokenValidationResult. A JSON null is refused here.
        3 -> result = streamingTokenValidationResultAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("result", "result", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check for absent keys happens only after endObject, so every key in the object is read
    // before a missing one is reported.
    return StreamingToken.StreamingTokenValidation(
        sequenceNumber = sequenceNumber ?: throw Util.missingProperty("sequenceNumber",
            "sequenceNumber", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        targetMessageIdentifier = targetMessageIdentifier ?: throw
            Util.missingProperty("targetMessageIdentifier", "targetMessageIdentifier", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StreamingToken.StreamingTokenValidation?) {
    // This adapter accepts no null value. Use nullSafe() when a nullable value must be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as in options, and each value goes through the delegate
    // that was used to read it.
    writer.beginObject()
    writer.name("sequenceNumber")
    intAdapter.toJson(writer, value_.sequenceNumber)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("targetMessageIdentifier")
    stringAdapter.toJson(writer, value_.targetMessageIdentifier)
    writer.name("result")
    streamingTokenValidationResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
