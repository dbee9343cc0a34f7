/*
 * Converts WorkFlowSetting objects to and from JSON objects with the names channel, companyId, id
 * and workFlowSettingParams. The Moshi instance given at construction supplies the String, Int and
 * list adapters once, and fromJson and toJson hand each field's value to them. Reading gathers
 * values in nullable locals and builds the object only after the closing brace. An absent or
 * explicitly null field therefore throws instead of taking a default.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WorkFlowSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkFlowSetting>() {
    /**
     * selectName returns the position in this list, so channel is 0 and workFlowSettingParams is
     * 3; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("channel", "companyId", "id", "workFlowSettingParams")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "channel")

    /**
     * Shared by companyId and id; the last argument only names the property in lookup error
     * messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "companyId")

    /**
     * The parameterized type asks Moshi for a list adapter whose elements are read and written by
     * the adapter Moshi resolves for WorkFlowSettingParam.
     */
    private val listOfWorkFlowSettingParamAdapter:
            JsonAdapter<List<WorkFlowSettingParam>> =
        moshi.adapter<List<WorkFlowSettingParam>>(
            Types.newParameterizedType(
                List::class.java,
                WorkFlowSettingParam::class.java
            ),
            emptySet(), "workFlowSettingParams"
        )

    /**
     * Capacity 37 is exactly the label length: 21 for GeneratedJsonAdapter( plus 15 for
     * WorkFlowSetting plus 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("WorkFlowSetting").append(')')
        }

    override fun fromJson(reader: JsonReader): WorkFlowSetting {
        var channel: String? = null
        var companyId: Int? = null
        var id: Int? = null
        var workFlowSettingParams: List<WorkFlowSettingParam>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names yield -1 and are skipped with their values; a repeated known name is
            // read again and overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> channel =
                    stringAdapter.fromJson(reader)
                        ?: throw
                        Util.unexpectedNull(
                            "channel", "channel",
                            reader
                        )

                1 -> companyId = intAdapter.fromJson(reader)
                    ?: throw
                    Util.unexpectedNull(
                        "companyId", "companyId",
                        reader
                    )

                2 -> id = intAdapter.fromJson(reader)
                    ?: throw
                    Util.unexpectedNull(
                        "id", "id",
                        reader
                    )

                3 -> workFlowSettingParams =
                    listOfWorkFlowSettingParamAdapter.fromJson(reader)
                        ?: throw
                        Util.unexpectedNull(
                            "workFlowSettingParams",
                            "workFlowSettingParams", reader
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null was never present: input {"channel":"a","companyId":1} reaches here
        // with id null and fails with a missing-property error for id.
        return WorkFlowSetting(
            channel = channel ?: throw
            Util.missingProperty("channel", "channel", reader),
            companyId = companyId ?: throw
            Util.missingProperty("companyId", "companyId", reader),
            id
                = id ?: throw Util.missingProperty("id", "id", reader),
            workFlowSettingParams = workFlowSettingParams ?: throw
            Util.missingProperty(
                "workFlowSettingParams",
                "workFlowSettingParams", reader
            )
        )
    }

    /**
     * A null value throws instead of writing JSON null; nullable output needs the nullSafe wrapper
     * the message names.
     */
    override fun toJson(writer: JsonWriter, value_: WorkFlowSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        stringAdapter.toJson(writer, value_.channel)
        writer.name("companyId")
        intAdapter.toJson(writer, value_.companyId)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("workFlowSettingParams")
        listOfWorkFlowSettingParamAdapter.toJson(writer,
            value_.workFlowSettingParams)
        writer.endObject()
    }
}
