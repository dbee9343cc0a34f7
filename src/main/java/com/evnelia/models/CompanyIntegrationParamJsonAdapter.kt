/*
 * Maps CompanyIntegrationParam to and from a JSON object whose four fields are all required and
 * non-null. fromJson matches each key against options, and the index it gets picks the when branch
 * that reads and checks that field. Unknown keys are skipped, and an explicit null is rejected as
 * soon as it is read. A key that never appears is only detected when the object is built. toJson
 * writes the same four names in a fixed order, sharing one string adapter across the three text
 * fields.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompanyIntegrationParamJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CompanyIntegrationParam>() {

    /**
     * The position of each name here is the index that selectName returns, so reordering this list
     * means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "dataType", "key", "value",
            "companyIntegrationId"
    )

    /**
     * This single adapter reads and writes all three string fields: dataType, key and value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "dataType")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "companyIntegrationId")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun toString(): String {
        return "GeneratedJsonAdapter(CompanyIntegrationParam)"
    }

    override fun fromJson(reader: JsonReader): CompanyIntegrationParam {
        // Each field starts as null so that, after the loop, a null still tells that its key never
        // appeared.
        var dataType: String? = null
        var key: String? = null
        var value: String? = null
        var companyIntegrationId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataType = stringAdapter.fromJson(reader)
                    if (dataType == null) {
                        // An explicit JSON null fails here with unexpectedNull, while a key that
                        // is absent fails later with missingProperty.
                        throw Util.unexpectedNull("dataType", "dataType", reader)
                    }
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                2 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        // The error names the property value__ alongside the JSON key value.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                3 -> {
                    companyIntegrationId = intAdapter.fromJson(reader)
                    if (companyIntegrationId == null) {
                        throw Util.unexpectedNull("companyIntegrationId",
                                "companyIntegrationId", reader)
                    }
                }
                -1 -> {
                    // A result of -1 means the name is not in options, so both its name and its
                    // value are consumed to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key is repeated, the last value read wins. Any field that is still null reaches its
        // elvis throw here.
        return CompanyIntegrationParam(
                dataType = dataType ?: throw Util.missingProperty("dataType", "dataType", reader),
                key = key ?: throw Util.missingProperty("key", "key", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader),
                companyIntegrationId = companyIntegrationId
                        ?: throw Util.missingProperty("companyIntegrationId",
                                "companyIntegrationId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CompanyIntegrationParam?) {
        if (value_ == null) {
            // A null value is refused here instead of being written as JSON null.
            throw kotlin.NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dataType")
        stringAdapter.toJson(writer, value_.dataType)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("companyIntegrationId")
        intAdapter.toJson(writer, value_.companyIntegrationId)
        writer.endObject()
    }
}
