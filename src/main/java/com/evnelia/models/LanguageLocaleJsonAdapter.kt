/*
 * Converts LanguageLocale to and from JSON, including the id property, which fromJson assigns and
 * toJson reads alongside the class's own four fields. Nullable properties use set flags, so only
 * names present in the JSON overwrite the freshly constructed instance. The non-null isDefault is
 * tracked through a nullable local instead of a flag. Names are read and written in the order
 * companyId, country, isDefault, language, id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class LanguageLocaleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LanguageLocale>() {
  private val options: JsonReader.Options = JsonReader.Options.of("companyId",
      "country",
      "isDefault",
      "language",
      "id")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "companyId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "country")

  /**
   * Typed as a non-null Boolean adapter, unlike the other adapters, because isDefault cannot hold
   * null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isDefault")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LanguageLocale").append(')') }

  public override fun fromJson(reader: JsonReader): LanguageLocale {
    var companyId: Int? = null
    var country: String? = null
    // isDefault has no set flag: null here can only mean the name never appeared, because a JSON
    // null for it throws instead of being stored.
    var isDefault: Boolean? = null
    var language: String? = null
    var id: Int? = null
    var companyId_set = false
    var country_set = false
    var language_set = false
    var id_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            companyId = nullableIntAdapter.fromJson(reader)
            companyId_set = true
        }
        1 -> {
            country = nullableStringAdapter.fromJson(reader)
            country_set = true
        }
        2 -> {
            // Util.unexpectedNull builds a JsonDataException naming isDefault and the reader's
            // path, so a JSON null for this non-null property fails the whole read.
            isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
                "isDefault", reader)
        }
        3 -> {
            language = nullableStringAdapter.fromJson(reader)
            language_set = true
        }
        4 -> {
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
    return LanguageLocale().apply {
      if (companyId_set) {
        this.companyId = companyId
      }
      if (country_set) {
        this.country = country
      }
      // Keeps the constructor default of false when isDefault was absent. For example,
      // {"country":"GB"} yields isDefault false and country GB.
      this.isDefault = isDefault ?: this.isDefault
      if (language_set) {
        this.language = language
      }
      if (id_set) {
        this.id = id
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: LanguageLocale?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value_.companyId)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
