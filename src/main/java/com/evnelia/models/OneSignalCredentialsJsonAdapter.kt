/*
 * Converts OneSignalCredentials to and from JSON for Moshi. fromJson reads both keys into locals
 * with a flag per key and builds the object only after the JSON object closes. It then copies just
 * the flagged values, so keys absent from the JSON keep the property initializers' values. toJson
 * writes both keys.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OneSignalCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneSignalCredentials>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customerID",
            "playerID")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "customerID")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "playerID")

    /**
     * Capacity 42 is the length of GeneratedJsonAdapter(OneSignalCredentials): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("OneSignalCredentials").append(')') }

    override fun fromJson(reader: JsonReader): OneSignalCredentials {
        var customerID: Int? = null
        var playerID: String? = null
        // The flag records that the key appeared even when its value was a JSON null, and that
        // null is then assigned.
        var customerID_set: Boolean = false
        var playerID_set: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value.
                    customerID = nullableIntAdapter.fromJson(reader)
                    customerID_set = true
                }
                1 -> {
                    playerID = nullableStringAdapter.fromJson(reader)
                    playerID_set = true
                }
            }
        }
        reader.endObject()
        val result = OneSignalCredentials()
        if (customerID_set) {
            result.customerID = customerID
        }
        if (playerID_set) {
            result.playerID = playerID
        }
        return result
    }

    /**
     * A null value throws before anything is written, so the writer is never left with an open
     * object.
     */
    override fun toJson(writer: JsonWriter, value: OneSignalCredentials?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerID")
        nullableIntAdapter.toJson(writer, value.customerID)
        writer.name("playerID")
        nullableStringAdapter.toJson(writer, value.playerID)
        writer.endObject()
    }
}
