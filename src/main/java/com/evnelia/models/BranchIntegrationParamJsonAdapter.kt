/*
 * Converts BranchIntegrationParam to and from a JSON object with Moshi. fromJson reads the five
 * known keys into nullable locals and skips any other key. It builds the object only after the
 * reader has closed the JSON object. Every property is nullable, so a missing key or a JSON null
 * simply leaves that property null. toJson writes all five keys in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BranchIntegrationParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BranchIntegrationParam>() {
  /**
   * selectName returns a name's position in this list, and that number picks the when branch in
   * fromJson, so reordering this list means reordering the branches; a name that is not listed
   * yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "dataType", "key", "value",
      "branchIntegrationId")

  /**
   * One Int? adapter serves both id and branchIntegrationId, and the String? adapter below serves
   * dataType, key and value.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dataType")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BranchIntegrationParam").append(')') }

  override fun fromJson(reader: JsonReader): BranchIntegrationParam {
    var id: Int? = null
    var dataType: String? = null
    var key: String? = null
    var value: String? = null
    var branchIntegrationId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> dataType = nullableStringAdapter.fromJson(reader)
        2 -> key = nullableStringAdapter.fromJson(reader)
        3 -> value = nullableStringAdapter.fromJson(reader)
        4 -> branchIntegrationId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BranchIntegrationParam(
        id = id,
        dataType = dataType,
        key = key,
        value = value,
        branchIntegrationId = branchIntegrationId
    )
  }

  /**
   * A null argument is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BranchIntegrationParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("dataType")
    nullableStringAdapter.toJson(writer, value_.dataType)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("branchIntegrationId")
    nullableIntAdapter.toJson(writer, value_.branchIntegrationId)
    writer.endObject()
  }
}
