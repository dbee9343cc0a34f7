/*
 * Converts BusinessSubCategory to and from a JSON object with Moshi. The object is built with its
 * no-argument constructor and then filled in, so fromJson records whether each nullable key was
 * present. Afterwards it assigns only those properties, so an absent key keeps the property's
 * default value. isActive is the only non-null property: a JSON null for it throws, and a missing
 * key leaves it false.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BusinessSubCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BusinessSubCategory>() {
  /**
   * The names are in alphabetical order, and each name's index here selects the matching when
   * branch in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessCategoryId", "iconUrl",
      "id", "isActive", "name")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "businessCategoryId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "iconUrl")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isActive")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BusinessSubCategory").append(')') }

  override fun fromJson(reader: JsonReader): BusinessSubCategory {
    var businessCategoryId: Int? = null
    var iconUrl: String? = null
    var id: Int? = null
    var isActive: Boolean? = null
    var name: String? = null
    // These flags tell an absent key apart from a key whose value is null; the local is null in
    // both cases, but only a key that was present is assigned.
    var businessCategoryIdSet = false
    var iconUrlSet = false
    var idSet = false
    var nameSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          businessCategoryId = nullableIntAdapter.fromJson(reader)
          businessCategoryIdSet = true
        }
        1 -> {
          iconUrl = nullableStringAdapter.fromJson(reader)
          iconUrlSet = true
        }
        2 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        3 -> isActive = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isActive", "isActive", reader)
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BusinessSubCategory().apply {
      if (businessCategoryIdSet) {
        this.businessCategoryId = businessCategoryId
      }
      if (iconUrlSet) {
        this.iconUrl = iconUrl
      }
      if (idSet) {
        this.id = id
      }
      // isActive needs no flag, because its local is null only when the key was absent; for
      // example, JSON without an isActive key keeps the default false.
      this.isActive = isActive ?: this.isActive
      if (nameSet) {
        this.name = name
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: BusinessSubCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessCategoryId")
    nullableIntAdapter.toJson(writer, value_.businessCategoryId)
    writer.name("iconUrl")
    nullableStringAdapter.toJson(writer, value_.iconUrl)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("isActive")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
