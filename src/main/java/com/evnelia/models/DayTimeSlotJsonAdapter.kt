/*
 * Converts between JSON objects and DayTimeSlot with Moshi. fromJson reads each key into a local,
 * creates a slot with the no-argument constructor, and copies over only the values that were
 * present, so absent keys leave the new instance's own values in place. The four hour and minute
 * fields reject an explicit null, while dayOpeningTimeId and id accept it. toJson writes all six
 * keys in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DayTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<DayTimeSlot>() {
  /**
   * selectName returns positions in this list, so the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dayOpeningTimeId",
      "closingHour", "closingMinute", "startHour", "startMinute", "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "dayOpeningTimeId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "closingHour")

  /**
   * 33 is the exact length: 21 characters of prefix, 11 for the type name and one parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DayTimeSlot").append(')') }

  override fun fromJson(reader: JsonReader): DayTimeSlot {
    var dayOpeningTimeId: Int? = null
    var closingHour: Int? = null
    var closingMinute: Int? = null
    var startHour: Int? = null
    var startMinute: Int? = null
    var id: Int? = null
    var dayOpeningTimeIdSet: Boolean = false
    var idSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dayOpeningTimeId = nullableIntAdapter.fromJson(reader)
            dayOpeningTimeIdSet = true
        }
        1 -> {
            // An explicit null fails here, but an absent key does not, since the assignments after
            // the loop keep the existing value.
            closingHour = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("closingHour", "closingHour", reader)
        }
        2 -> {
            closingMinute = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("closingMinute", "closingMinute", reader)
        }
        3 -> {
            startHour = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startHour", "startHour", reader)
        }
        4 -> {
            startMinute = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("startMinute", "startMinute", reader)
        }
        5 -> {
            id = nullableIntAdapter.fromJson(reader)
            idSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName is needed before skipValue because selectName returned -1 without consuming
            // the unmatched name.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = DayTimeSlot()
    if (dayOpeningTimeIdSet){
        result.dayOpeningTimeId = dayOpeningTimeId
    }
    // For {"startHour":9,"extra":1} only startHour becomes 9. The "extra" key is skipped, the
    // other three time fields keep the values a new DayTimeSlot holds, and dayOpeningTimeId and id
    // are left untouched.
    result.closingHour = closingHour ?: result.closingHour
    result.closingMinute = closingMinute ?: result.closingMinute
    result.startHour = startHour ?: result.startHour
    result.startMinute = startMinute ?: result.startMinute
    if(idSet){
        result.id = id
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value_: DayTimeSlot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dayOpeningTimeId")
    nullableIntAdapter.toJson(writer, value_.dayOpeningTimeId)
    writer.name("closingHour")
    intAdapter.toJson(writer, value_.closingHour)
    writer.name("closingMinute")
    intAdapter.toJson(writer, value_.closingMinute)
    writer.name("startHour")
    intAdapter.toJson(writer, value_.startHour)
    writer.name("startMinute")
    intAdapter.toJson(writer, value_.startMinute)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
