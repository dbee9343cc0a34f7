/*
 * Converts PasswordResetDTO to and from a JSON object with email and companyId keys. Neither field
 * has a default, so fromJson calls the constructor directly, with no mask or reflection. toJson
 * writes both keys in order.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordResetDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordResetDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "companyId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "companyId")

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("PasswordResetDTO").append(')') }

    override fun fromJson(reader: JsonReader): PasswordResetDTO? = reader.run {
        var email: String? = null
        // Both locals stay nullable so that a key that never appeared can be told apart from a
        // value that was read.
        var companyId: Int? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull here, while a missing key is
                    // caught after the loop by missingProperty.
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                }
                1 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence in the
                    // object wins.
                    companyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId", "companyId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        PasswordResetDTO(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            companyId = companyId ?: throw Util.missingProperty("companyId", "companyId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordResetDTO?): Unit = writer.run {
        // Null values must be handled by a nullSafe() wrapper, because this adapter refuses them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("email")
        stringAdapter.toJson(writer, value_.email)
        name("companyId")
        intAdapter.toJson(writer, value_.companyId)
        endObject()
    }
}
