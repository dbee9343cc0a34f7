/*
 * Converts Role objects to and from JSON for Moshi, treating name as required: reading fails if
 * the key is missing or holds null, and writing emits only that key.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class RoleJsonAdapter(moshi: Moshi) : JsonAdapter<Role>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    override fun toString(): String {
        // Capacity 26 is the prefix's 21 characters plus 4 for Role and 1 for the parenthesis.
        return buildString(26) {
            append("GeneratedJsonAdapter(")
            append("Role")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Role {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, naming the property and key, before the
                    // rest of the object is read.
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
        // name is still null here only if the key never appeared, which missingProperty reports as
        // an error.
        return Role(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Role?) {
        // Refuses null; wrap the adapter with nullSafe() to write a null Role.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
