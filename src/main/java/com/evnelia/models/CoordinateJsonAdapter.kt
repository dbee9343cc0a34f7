/*
 * Converts Coordinate to and from JSON objects with Moshi. Every field is nullable, including id,
 * which is inherited from Persistable, so each value is read with a nullable adapter and paired
 * with an isSet flag. After the object closes, a new Coordinate receives only the fields that
 * appeared, and absent ones keep whatever the no-arg constructor set. toJson writes all four names
 * in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CoordinateJsonAdapter(moshi: Moshi) : JsonAdapter<Coordinate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deliveryZoneId", "latitude",
      "longtitude", "id")

  /**
   * The boxed Integer type lets a JSON null read as null. This adapter serves both deliveryZoneId
   * and id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "deliveryZoneId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "latitude")

  override fun toString(): String {
    return buildString(32) {
        append("GeneratedJsonAdapter(").append("Coordinate").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Coordinate {
    var deliveryZoneId: Int? = null
    var latitude: String? = null
    var longtitude: String? = null
    var id: Int? = null
    // The flags separate an absent name from an explicit null: {"latitude": null} assigns null,
    // while omitting latitude leaves the constructor's value in place.
    var deliveryZoneId_isSet = false
    var latitude_isSet = false
    var longtitude_isSet = false
    var id_isSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          deliveryZoneId = nullableIntAdapter.fromJson(reader)
          deliveryZoneId_isSet = true
        }
        1 -> {
          latitude = nullableStringAdapter.fromJson(reader)
          latitude_isSet = true
        }
        2 -> {
          longtitude = nullableStringAdapter.fromJson(reader)
          longtitude_isSet = true
        }
        3 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_isSet = true
        }
      }
    }
    reader.endObject()
    // Coordinate takes no constructor parameters, so it is built first and its fields are assigned
    // afterwards.
    val result = Coordinate()
    if (deliveryZoneId_isSet) {
      result.deliveryZoneId = deliveryZoneId
    }
    if (latitude_isSet) {
      result.latitude = latitude
    }
    if (longtitude_isSet) {
      result.longtitude = longtitude
    }
    // id is declared in Persistable and, like the other fields, is overwritten only when it
    // appeared in the JSON.
    if (id_isSet) {
      result.id = id
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Coordinate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deliveryZoneId")
    nullableIntAdapter.toJson(writer, value_.deliveryZoneId)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value_.latitude)
    writer.name("longtitude")
    nullableStringAdapter.toJson(writer, value_.longtitude)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
