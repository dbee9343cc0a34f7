/*
 * Converts LocationMetaData to and from a JSON object with the names branchId, paramName and
 * paramValue. fromJson records each value together with a flag saying its name was seen. It then
 * creates an instance with the no-argument constructor and assigns only the flagged properties, so
 * absent names keep whatever the constructor set. toJson writes the three names in the same order
 * as the options list.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class LocationMetaDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocationMetaData>() {
  /**
   * Positions 0, 1 and 2 in this list match the when branches in fromJson; paramName and
   * paramValue share the one String adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId",
      "paramName",
      "paramValue")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "paramName")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LocationMetaData").append(')') }

  public override fun fromJson(reader: JsonReader): LocationMetaData {
    var branchId: Int? = null
    var paramName: String? = null
    var paramValue: String? = null
    var branchId_set = false
    var paramName_set = false
    var paramValue_set = false
    // beginObject throws when the input is not an object, including a top-level JSON null, so
    // fromJson never returns null.
    reader.beginObject()
    // With a repeated name, the last value read wins, since each branch overwrites its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            branchId = nullableIntAdapter.fromJson(reader)
            branchId_set = true
        }
        1 -> {
            paramName = nullableStringAdapter.fromJson(reader)
            paramName_set = true
        }
        2 -> {
            paramValue = nullableStringAdapter.fromJson(reader)
            paramValue_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LocationMetaData().apply {
      if (branchId_set) {
        this.branchId = branchId
      }
      if (paramName_set) {
        this.paramName = paramName
      }
      if (paramValue_set) {
        this.paramValue = paramValue
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LocationMetaData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value_.branchId)
    writer.name("paramName")
    nullableStringAdapter.toJson(writer, value_.paramName)
    writer.name("paramValue")
    nullableStringAdapter.toJson(writer, value_.paramValue)
    writer.endObject()
  }
}
