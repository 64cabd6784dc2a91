/*
 * Reads and writes EntryPayload.RoutingResultPayload as JSON with eight keys. id, failureType and
 * routingType are required constructor arguments; recordId, failureReason and estimatedWaitTime
 * are nullable constructor arguments with defaults; entryType and isEwtAvailable are assigned
 * after construction. fromJson records in a bit mask which defaulted arguments appeared. When all
 * three appeared it calls the constructor directly; otherwise it calls the defaults constructor by
 * reflection, so the class's own defaults fill the gaps. toJson writes all eight keys in a fixed
 * order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EntryPayload_RoutingResultPayloadJsonAdapter(moshi: Moshi) :
  JsonAdapter<EntryPayload.RoutingResultPayload>() {
  /**
   * The when branches in fromJson depend on this order, with indices 0 to 7 following the listed
   * keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "recordId", "failureType",
      "routingType", "failureReason", "estimatedWaitTime", "entryType", "isEwtAvailable")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The same nullable adapter serves both recordId and failureReason, so both of them accept a
   * JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "recordId")

  private val routingFailureTypeAdapter: JsonAdapter<RoutingFailureType> =
      moshi.adapter(RoutingFailureType::class.java, emptySet(), "failureType")

  private val routingTypeAdapter: JsonAdapter<RoutingType> =
      moshi.adapter(RoutingType::class.java, emptySet(), "routingType")

  private val nullableEstimatedWaitTimeAdapter: JsonAdapter<EstimatedWaitTime?> =
      moshi.adapter(EstimatedWaitTime::class.java, emptySet(), "estimatedWaitTime")

  private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
      moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

  /**
   * This adapter is for the primitive boolean type, so a JSON null for isEwtAvailable throws
   * instead of turning into false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEwtAvailable")

  /**
   * Caches the constructor found by reflection; Volatile makes a stored reference visible to other
   * threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<EntryPayload.RoutingResultPayload>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(")
      append("EntryPayload.RoutingResultPayload")
      append(')')
  }

  override fun fromJson(reader: JsonReader): EntryPayload.RoutingResultPayload {
    var id: String? = null
    var recordId: String? = null
    var failureType: RoutingFailureType? = null
    var routingType: RoutingType? = null
    var failureReason: String? = null
    var estimatedWaitTime: EstimatedWaitTime? = null
    var entryType: ConversationEntryType? = null
    var isEwtAvailable: Boolean? = null
    // Starts with every bit set. Each bit stands for a constructor parameter by its position, and
    // clearing a bit records that the JSON supplied that value: recordId is position 1 (0x02),
    // failureReason position 4 (0x10) and estimatedWaitTime position 5 (0x20).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // An explicit null is accepted and still counts as supplied, so null is passed to the
          // constructor and the default is not used.
          recordId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          failureType = routingFailureTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("failureType", "failureType", reader)
        }
        3 -> {
          routingType = routingTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("routingType", "routingType", reader)
        }
        4 -> {
          failureReason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          estimatedWaitTime = nullableEstimatedWaitTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          entryType = conversationEntryTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("entryType", "entryType", reader)
        }
        7 -> {
          isEwtAvailable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEwtAvailable", "isEwtAvailable", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties present: call the primary constructor directly.
    @Suppress("DEPRECATION")
    return if (mask0 == 0xffffffcd.toInt()) {
      EntryPayload.RoutingResultPayload(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          recordId = recordId,
          failureType = failureType ?: throw Util.missingProperty("failureType", "failureType",
          reader),
          routingType = routingType ?: throw Util.missingProperty("routingType", "routingType",
          reader),
          failureReason = failureReason,
          estimatedWaitTime = estimatedWaitTime
      ).apply {
        // When the JSON had no entryType or isEwtAvailable key, the value the constructor set is
        // kept.
        this.entryType = entryType ?: this.entryType
        this.isEwtAvailable = isEwtAvailable ?: this.isEwtAvailable
      }
    } else {
      // Some defaults are needed: use the synthetic defaults constructor via reflection.
      val localConstructor: Constructor<EntryPayload.RoutingResultPayload> =
          this.constructorRef ?: EntryPayload.RoutingResultPayload::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, RoutingFailureType::class.java,
          RoutingType::class.java, String::class.java, EstimatedWaitTime::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Bits still set in mask0 make the constructor use its own default for those positions. The
      // required arguments are checked first, so a missing one throws missingProperty before the
      // reflective call is made.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          recordId,
          failureType ?: throw Util.missingProperty("failureType", "failureType", reader),
          routingType ?: throw Util.missingProperty("routingType", "routingType", reader),
          failureReason,
          estimatedWaitTime,
          mask0,
          /* DefaultConstructorMarker */ null
      ).apply {
        this.entryType = entryType ?: this.entryType
        this.isEwtAvailable = isEwtAvailable ?: this.isEwtAvailable
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: EntryPayload.RoutingResultPayload?) {
    if (value_ == null) {
      // A null payload is rejected; callers that need to write null must use nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("recordId")
    // Nullable fields go through the nullable adapter, so a null recordId or failureReason is
    // accepted here instead of throwing.
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("failureType")
    routingFailureTypeAdapter.toJson(writer, value_.failureType)
    writer.name("routingType")
    routingTypeAdapter.toJson(writer, value_.routingType)
    writer.name("failureReason")
    nullableStringAdapter.toJson(writer, value_.failureReason)
    writer.name("estimatedWaitTime")
    nullableEstimatedWaitTimeAdapter.toJson(writer, value_.estimatedWaitTime)
    writer.name("entryType")
    conversationEntryTypeAdapter.toJson(writer, value_.entryType)
    writer.name("isEwtAvailable")
    booleanAdapter.toJson(writer, value_.isEwtAvailable)
    writer.endObject()
  }
}
