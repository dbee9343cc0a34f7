/*
 * Converts TigerTime objects to and from JSON objects with fourteen keys, using Moshi. Reading
 * matches each key by its index in a fixed options list and decodes it with one of two shared
 * adapters, one for nullable String and one for nullable Int. It also records that the key
 * appeared, and skips unknown keys. Only keys that appeared are then assigned onto a fresh
 * TigerTime(), so absent keys keep the constructor's values while an explicit JSON null overwrites
 * them. Writing emits every key in the same order. Whether null entries appear depends on the
 * writer's serializeNulls setting.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TigerTimeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TigerTime>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so "date" is 0
   * and "id" is 13. Reordering or inserting names means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "dateTime", "day",
      "dayNumerical", "hours", "minutes", "month", "parentId", "parentType", "time", "timeZoneID",
      "week", "year", "id")

  /**
   * One instance serves all eleven String keys. The "date" argument is only the field name Moshi
   * is given for the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, which accepts a JSON null. It is
   * shared by dayNumerical, parentId and id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "dayNumerical")

  /**
   * The capacity 31 is the exact length of the text: 21 characters of prefix, 9 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TigerTime").append(')') }

  /**
   * Each Set flag tells "key absent" apart from "key present with null value", which the nullable
   * local alone cannot show.
   */
  override fun fromJson(reader: JsonReader): TigerTime {
    reader.beginObject()
    var date: String? = null
    var dateSet: Boolean = false
    var dateTime: String? = null
    var dateTimeSet: Boolean = false
    var day: String? = null
    var daySet: Boolean = false
    var dayNumerical: Int? = null
    var dayNumericalSet: Boolean = false
    var hours: String? = null
    var hoursSet: Boolean = false
    var minutes: String? = null
    var minutesSet: Boolean = false
    var month: String? = null
    var monthSet: Boolean = false
    var parentId: Int? = null
    var parentIdSet: Boolean = false
    var parentType: String? = null
    var parentTypeSet: Boolean = false
    var time: String? = null
    var timeSet: Boolean = false
    var timeZoneID: String? = null
    var timeZoneIDSet: Boolean = false
    var week: String? = null
    var weekSet: Boolean = false
    var year: String? = null
    var yearSet: Boolean = false
    var id: Int? = null
    var idSet: Boolean = false
    while (reader.hasNext()) {
      // A key repeated in the input is decoded again and overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          date = nullableStringAdapter.fromJson(reader)
          dateSet = true
        }
        1 -> {
          dateTime = nullableStringAdapter.fromJson(reader)
          dateTimeSet = true
        }
        2 -> {
          day = nullableStringAdapter.fromJson(reader)
          daySet = true
        }
        3 -> {
          dayNumerical = nullableIntAdapter.fromJson(reader)
          dayNumericalSet = true
        }
        4 -> {
          hours = nullableStringAdapter.fromJson(reader)
          hoursSet = true
        }
        5 -> {
          minutes = nullableStringAdapter.fromJson(reader)
          minutesSet = true
        }
        6 -> {
          month = nullableStringAdapter.fromJson(reader)
          monthSet = true
        }
        7 -> {
          parentId = nullableIntAdapter.fromJson(reader)
          parentIdSet = true
        }
        8 -> {
          parentType = nullableStringAdapter.fromJson(reader)
          parentTypeSet = true
        }
        9 -> {
          time = nullableStringAdapter.fromJson(reader)
          timeSet = true
        }
        10 -> {
          timeZoneID = nullableStringAdapter.fromJson(reader)
          timeZoneIDSet = true
        }
        11 -> {
          week = nullableStringAdapter.fromJson(reader)
          weekSet = true
        }
        12 -> {
          year = nullableStringAdapter.fromJson(reader)
          yearSet = true
        }
        13 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are assigned after construction instead of passed in. For example, {"id":5} sets
    // only id, {"id":null} sets id to null, and {} leaves every field as TigerTime() made it.
    val result = TigerTime()
    if (dateSet) {
      result.date = date
    }
    if (dateTimeSet) {
      result.dateTime = dateTime
    }
    if (daySet) {
      result.day = day
    }
    if (dayNumericalSet) {
      result.dayNumerical = dayNumerical
    }
    if (hoursSet) {
      result.hours = hours
    }
    if (minutesSet) {
      result.minutes = minutes
    }
    if (monthSet) {
      result.month = month
    }
    if (parentIdSet) {
      result.parentId = parentId
    }
    if (parentTypeSet) {
      result.parentType = parentType
    }
    if (timeSet) {
      result.time = time
    }
    if (timeZoneIDSet) {
      result.timeZoneID = timeZoneID
    }
    if (weekSet) {
      result.week = week
    }
    if (yearSet) {
      result.year = year
    }
    if (idSet) {
      result.id = id
    }
    return result
  }

  /**
   * Every property is written under the name fromJson reads. An object written with nulls
   * serialized therefore reads back with all fourteen fields assigned.
   */
  override fun toJson(writer: JsonWriter, value_: TigerTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("dateTime")
    nullableStringAdapter.toJson(writer, value_.dateTime)
    writer.name("day")
    nullableStringAdapter.toJson(writer, value_.day)
    writer.name("dayNumerical")
    nullableIntAdapter.toJson(writer, value_.dayNumerical)
    writer.name("hours")
    nullableStringAdapter.toJson(writer, value_.hours)
    writer.name("minutes")
    nullableStringAdapter.toJson(writer, value_.minutes)
    writer.name("month")
    nullableStringAdapter.toJson(writer, value_.month)
    writer.name("parentId")
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("parentType")
    nullableStringAdapter.toJson(writer, value_.parentType)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.name("timeZoneID")
    nullableStringAdapter.toJson(writer, value_.timeZoneID)
    writer.name("week")
    nullableStringAdapter.toJson(writer, value_.week)
    writer.name("year")
    nullableStringAdapter.toJson(writer, value_.year)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
