package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated `JsonAdapter` for [Country]. Company's adapter reaches it through Moshi for its
 * country property.
 */
class CountryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Country>() {
  /**
   * The order of these names fixes the indices used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "country")

  /**
   * A boxed Int type, so a JSON null reads as null instead of failing the parse. "id" names the
   * property in Moshi's error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  /**
   * Capacity 29 is the length of "GeneratedJsonAdapter(Country)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Country").append(')') }

  override fun fromJson(reader: JsonReader): Country {
    var id: Int? = null
    // Each Set flag tells "key present with null" apart from "key absent".
    var idSet: Boolean = false
    var country: String? = null
    var countrySet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the matching name in options, or -1 when the name is not
      // listed.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        1 -> {
          country = nullableStringAdapter.fromJson(reader)
          countrySet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, so a nested object or array under an unknown name is passed
          // over entirely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Country is built with its no-argument constructor, so an absent key keeps the value the
    // class assigns, while a key present with null overwrites it.
    val result = Country()
    if (idSet) {
      result.id = id
    }
    if (countrySet) {
      result.country = country
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Country?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written on every call. Whether a null value shows up in the output depends on
    // the writer's serializeNulls setting.
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.endObject()
  }
}
