package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * There are no key names in options, so every key in the input takes the skip branch.
 */
class NutritionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Nutrition>() {
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("Nutrition").append(')') }

    override fun fromJson(reader: JsonReader): Nutrition {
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
        // The result is always a fresh Nutrition whose fields are all null, whatever the input
        // held.
        return Nutrition()
    }

    override fun toJson(writer: JsonWriter, value: Nutrition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // An empty object is always written, whatever the values in the Nutrition.
        writer.endObject()
    }
}
