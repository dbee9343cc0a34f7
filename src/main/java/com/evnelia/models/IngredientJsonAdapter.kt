/*
 * Maps Ingredient to JSON without any properties. The options list is empty, so every name in an
 * incoming object is skipped and a fresh Ingredient with its declared defaults is returned.
 * Writing always yields an empty object.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class IngredientJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Ingredient>() {
  /**
   * With no names registered, selectName returns -1 for every key, so only the skip branch in
   * fromJson can run.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Ingredient").append(')') }

  public override fun fromJson(reader: JsonReader): Ingredient {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Ingredient(
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Ingredient?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
