/*
 * Converts BusinessCategory to and from a JSON object with Moshi. fromJson collects the five known
 * keys into nullable locals and throws as soon as a non-null property meets an explicit JSON null.
 * After endObject it throws for any required key that never appeared; only iconUrl may be absent
 * or null. toJson writes all five keys in the order of the options list.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusinessCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessCategory>() {
  /**
   * The index that selectName returns for each name is its position here, and the when branches in
   * fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "companyId", "iconUrl",
      "id", "name")

  /**
   * These adapters are for non-null types, so a JSON null must be caught right after each fromJson
   * call to produce an error that names the property.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "active")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "companyId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "iconUrl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BusinessCategory").append(')') }

  override fun fromJson(reader: JsonReader): BusinessCategory {
    var active: Boolean? = null
    var companyId: Int? = null
    var iconUrl: String? = null
    var id: Int? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          active = booleanAdapter.fromJson(reader)
          if (active == null) {
            // This catches an explicit null where it appears, which is a separate error from the
            // missing-key error raised when the object is built.
            throw Util.unexpectedNull("active", "active", reader)
          }
        }
        1 -> {
          companyId = intAdapter.fromJson(reader)
          if (companyId == null) {
            throw Util.unexpectedNull("companyId", "companyId", reader)
          }
        }
        2 -> iconUrl = nullableStringAdapter.fromJson(reader)
        3 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        4 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order, so only the first missing key is reported; for
    // example {"id":3,"name":"A"} gets through the loop but throws for active, and companyId is
    // never checked.
    return BusinessCategory(
        active = active ?: throw Util.missingProperty("active", "active", reader),
        companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
        iconUrl = iconUrl,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BusinessCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("companyId")
    intAdapter.toJson(writer, value_.companyId)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
