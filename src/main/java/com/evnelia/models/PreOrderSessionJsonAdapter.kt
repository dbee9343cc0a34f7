/*
 * Converts between JSON objects and PreOrderSession for Moshi. fromJson reads each known key into
 * a local variable through one of four delegate adapters and records which keys appeared. Only
 * then does it copy those values onto a new PreOrderSession, so keys missing from the JSON leave
 * the object's own defaults untouched. toJson writes all eight keys in a fixed order through the
 * same delegates, which are looked up once from the Moshi passed to the constructor and reused for
 * every call.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PreOrderSessionJsonAdapter(moshi: Moshi) : JsonAdapter<PreOrderSession>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PreOrderSession").append(')')
  }


  /**
   * Order matters here: selectName returns the position of a matching name in this list, and the
   * when branches in fromJson rely on it, so branchId is 0 and id is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "date", "day",
      "orderType", "preOrderTimeSlots", "sessionEnd", "sessionStart", "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  private val nullableListOfPreOrderTimeSlotAdapter:
      JsonAdapter<List<PreOrderTimeSlot>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PreOrderTimeSlot::class.java), emptySet(), "preOrderTimeSlots")

  /**
   * This adapter is used for both sessionEnd and sessionStart. Likewise, the Int adapter serves
   * branchId and id, and the String adapter serves date, day and orderType.
   */
  private val nullableTigerTimeAdapter: JsonAdapter<TigerTime?> =
      moshi.adapter(TigerTime::class.java, emptySet(), "sessionEnd")

  public override fun fromJson(reader: JsonReader): PreOrderSession {
    var branchId: Int? = null
    var date: String? = null
    var day: String? = null
    var orderType: String? = null
    var preOrderTimeSlots: List<PreOrderTimeSlot>? = null
    var sessionEnd: TigerTime? = null
    var sessionStart: TigerTime? = null
    var id: Int? = null
    reader.beginObject()
    // These flags separate a key that was absent from one sent as null. For {"date":null},
    // date_set becomes true and the session's date is set to null; with no date key at all, the
    // session keeps its default.
    var branchId_set: Boolean? = false
    var date_set: Boolean? = false
    var day_set: Boolean? = false
    var orderType_set: Boolean? = false
    var preOrderTimeSlots_set: Boolean? = false
    var sessionEnd_set: Boolean? = false
    var sessionStart_set: Boolean? = false
    var id_set: Boolean? = false

    while (reader.hasNext()) {
      // If a key repeats, each occurrence is read in turn and the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          branchId = nullableIntAdapter.fromJson(reader)
          branchId_set = true
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          date_set = true
        }
        2 -> {
          day = nullableStringAdapter.fromJson(reader)
          day_set = true
        }
        3 -> {
          orderType = nullableStringAdapter.fromJson(reader)
          orderType_set = true
        }
        4 -> {
          preOrderTimeSlots = nullableListOfPreOrderTimeSlotAdapter.fromJson(reader)
          preOrderTimeSlots_set = true
        }
        5 -> {
          sessionEnd = nullableTigerTimeAdapter.fromJson(reader)
          sessionEnd_set = true
        }
        6 -> {
          sessionStart = nullableTigerTimeAdapter.fromJson(reader)
          sessionStart_set = true
        }
        7 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The session is built with its no-argument constructor and filled in afterwards, so only the
    // flagged properties are assigned.
    return PreOrderSession().apply {
      if (branchId_set!!) {
        this.branchId = branchId
      }
      if (date_set!!) {
        this.date = date
      }
      if (day_set!!) {
        this.day = day
      }
      if (orderType_set!!) {
        this.orderType = orderType
      }
      if (preOrderTimeSlots_set!!) {
        this.preOrderTimeSlots = preOrderTimeSlots
      }
      if (sessionEnd_set!!) {
        this.sessionEnd = sessionEnd
      }
      if (sessionStart_set!!) {
        this.sessionStart = sessionStart
      }
      if (id_set!!) {
        this.id = id
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PreOrderSession?) {
    // Only non-null sessions are written; nullSafe() wraps this adapter so that null is handled
    // before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written even when its value is null. Whether a null pair actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value_.branchId)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("day")
    nullableStringAdapter.toJson(writer, value_.day)
    writer.name("orderType")
    nullableStringAdapter.toJson(writer, value_.orderType)
    writer.name("preOrderTimeSlots")
    nullableListOfPreOrderTimeSlotAdapter.toJson(writer, value_.preOrderTimeSlots)
    writer.name("sessionEnd")
    nullableTigerTimeAdapter.toJson(writer, value_.sessionEnd)
    writer.name("sessionStart")
    nullableTigerTimeAdapter.toJson(writer, value_.sessionStart)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
