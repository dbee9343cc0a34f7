/*
 * Converts WorkFlowSettingParam objects to and from JSON objects with the names id, key, value and
 * workFlowSettingId. The Moshi instance given at construction supplies one Int adapter, reused for
 * both ids, and one String adapter, reused for key and value. fromJson gathers values in nullable
 * locals and constructs the object only after the closing brace, throwing when a field is
 * explicitly null or missing. toJson writes the four names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkFlowSettingParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkFlowSettingParam>() {
    /**
     * selectName returns the position in this list, so the when branches 0 to 3 in fromJson must
     * keep the same order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "key", "value", "workFlowSettingId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "key")

    /**
     * Capacity 42 equals the label length: 21 for GeneratedJsonAdapter( plus 20 for
     * WorkFlowSettingParam plus 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("WorkFlowSettingParam").append(')')
        }

    override fun fromJson(
        reader:
        JsonReader
    ): WorkFlowSettingParam {
        var id: Int? = null
        var key: String? = null
        var value: String? = null
        var workFlowSettingId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped with their values, so extra JSON fields are
            // tolerated; a repeated known name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                1 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "key", "key",
                        reader
                    )

                2 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value",
                        reader)

                3 -> workFlowSettingId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "workFlowSettingId",
                        "workFlowSettingId", reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"key":"k","value":"v"} reaches here with workFlowSettingId still null
        // and fails with a missing-property error for it.
        return WorkFlowSettingParam(
            id
                = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value ?: throw
            Util.missingProperty("value__", "value", reader),
            workFlowSettingId = workFlowSettingId ?: throw
            Util.missingProperty(
                "workFlowSettingId",
                "workFlowSettingId", reader
            )
        )
    }

    /**
     * Null input throws rather than producing JSON null; the nullSafe wrapper named in the message
     * handles nullable values.
     */
    override fun toJson(writer: JsonWriter, value_: WorkFlowSettingParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("workFlowSettingId")
        intAdapter.toJson(writer, value_.workFlowSettingId)
        writer.endObject()
    }
}
