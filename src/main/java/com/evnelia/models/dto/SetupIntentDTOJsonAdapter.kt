/*
 * Reads and writes SetupIntentDTO as a one-key JSON object whose paymentMethodID must be a
 * non-null integer.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetupIntentDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetupIntentDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodID")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "paymentMethodID")

    /**
     * The capacity of 36 is 21 characters of prefix, 14 of class name and one closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SetupIntentDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): SetupIntentDTO {
        // Nullable only as a not-yet-seen marker: a JSON null for the key throws at once, and an
        // absent key throws after the loop, so a DTO is never built without an id.
        var paymentMethodID: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentMethodID = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodID",
                        "paymentMethodID", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Built through the constructor because the property has no default; with a repeated key,
        // the last value read is used.
        return SetupIntentDTO(
                paymentMethodID = paymentMethodID ?: throw Util.missingProperty("paymentMethodID",
                        "paymentMethodID", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SetupIntentDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethodID")
        intAdapter.toJson(writer, value_.paymentMethodID)
        writer.endObject()
    }
}
