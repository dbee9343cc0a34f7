/*
 * Converts between JSON objects and DayOpeningTime with Moshi. fromJson reads each key into a
 * local, builds the object through its constructor with the required day, then assigns each
 * optional property only if its key appeared. toJson writes all six keys in a fixed order. The
 * sub-adapters are fetched once from Moshi when the adapter is built and reused on every call: one
 * nullable Int adapter serves both branchId and id, and one nullable String adapter serves both
 * message and orderType.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DayOpeningTimeJsonAdapter(moshi: Moshi) : JsonAdapter<DayOpeningTime>() {
  /**
   * selectName returns positions in this list, so the when branches in fromJson must keep the same
   * order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day",
      "dayTimeSlots", "branchId", "message", "orderType", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "day")

  private val nullableListOfDayTimeSlotAdapter: JsonAdapter<List<DayTimeSlot>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DayTimeSlot::class.java),
      emptySet(), "dayTimeSlots")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * The capacity 36 is the exact length of the result: 21 characters of prefix, 14 for the type
   * name and one closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DayOpeningTime").append(')') }

  override fun fromJson(reader: JsonReader): DayOpeningTime {
    var day: Int? = null
    var dayTimeSlots: List<DayTimeSlot>? = null
    var branchId: Int? = null
    var message: String? = null
    var orderType: String? = null
    var id: Int? = null
    // These flags separate an absent key from one sent as explicit null, so only keys present in
    // the JSON overwrite what the constructor set.
    var dayTimeSlotsSet: Boolean = false
    var branchIdSet: Boolean = false
    var messageSet: Boolean = false
    var orderTypeSet: Boolean = false
    var idSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null day fails here at once, while a missing day is only caught after the loop.
            day = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
        }
        1 -> {
            dayTimeSlots = nullableListOfDayTimeSlotAdapter.fromJson(reader)
            dayTimeSlotsSet = true
        }
        2 -> {
            branchId = nullableIntAdapter.fromJson(reader)
            branchIdSet = true
        }
        3 -> {
            message = nullableStringAdapter.fromJson(reader)
            messageSet = true
        }
        4 -> {
            orderType = nullableStringAdapter.fromJson(reader)
            orderTypeSet = true
        }
        5 -> {
            id = nullableIntAdapter.fromJson(reader)
            idSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"day":3,"message":null} the result has day 3 and message set to null, and the other
    // four properties keep whatever DayOpeningTime starts them with.
    val result = DayOpeningTime(
        day = day ?: throw Util.missingProperty("day", "day", reader)
    )
    if(dayTimeSlotsSet){
        result.dayTimeSlots = dayTimeSlots
    }
    if (branchIdSet){
        result.branchId = branchId
    }
    if(messageSet){
        result.message = message
    }
    if(orderTypeSet){
        result.orderType = orderType
    }
    if (idSet){
        result.id = id
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value_: DayOpeningTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null values go through the nullable adapters, and whether a null-valued key is emitted
    // depends on the writer's serializeNulls setting.
    writer.name("day")
    intAdapter.toJson(writer, value_.day)
    writer.name("dayTimeSlots")
    nullableListOfDayTimeSlotAdapter.toJson(writer, value_.dayTimeSlots)
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value_.branchId)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("orderType")
    nullableStringAdapter.toJson(writer, value_.orderType)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
