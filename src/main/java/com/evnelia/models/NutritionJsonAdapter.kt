/*
 * Maps Nutrition to and from a JSON object with the keys name, productID and value for Moshi.
 * Unlike the constructor-based adapters, fromJson creates the object first and assigns each known
 * key as it is read. toJson always writes all three keys, including null values when the writer
 * serializes nulls.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Sets name, productID and value through their internal setters, only for the keys found.
 */
class NutritionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Nutrition>() {
    /**
     * The key order here sets the indices 0 to 2 that fromJson's when branches match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "productID", "value")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "productID")

    /**
     * Capacity 31 matches the length of GeneratedJsonAdapter(Nutrition): 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("Nutrition").append(')') }

    override fun fromJson(reader: JsonReader): Nutrition {
        val result = Nutrition()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value. A key missing from the JSON leaves
                // that property null.
                0 -> result.name = nullableStringAdapter.fromJson(reader)
                1 -> result.productID = nullableIntAdapter.fromJson(reader)
                2 -> result.value = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return result
    }

    override fun toJson(writer: JsonWriter, value: Nutrition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("productID")
        nullableIntAdapter.toJson(writer, value.productID)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }
}
