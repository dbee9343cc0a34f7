/*
 * Converts a BranchIntegration to and from a JSON object with six keys, passing each value to an
 * adapter fetched from Moshi once at construction. All six properties are nullable and passed
 * explicitly, so fromJson needs no presence mask: a missing key and a JSON null both leave the
 * property null. toJson always writes all six keys in the order of the options table.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BranchIntegrationJsonAdapter(moshi: Moshi) : JsonAdapter<BranchIntegration>() {
    /**
     * Positions 0 to 5 are the values selectName returns and must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "integrationType", "channel",
            "vendorName", "branchId", "branchIntegrationParams")

    /**
     * javaObjectType requests java.lang.Integer, so a JSON null is accepted; this one adapter also
     * serves branchId.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableIntegrationTypeAdapter: JsonAdapter<IntegrationType?> =
            moshi.adapter(IntegrationType::class.java, emptySet(), "integrationType")

    private val nullableChannelAdapter: JsonAdapter<Channel?> =
            moshi.adapter(Channel::class.java, emptySet(), "channel")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vendorName")

    private val nullableCollectionOfBranchIntegrationParamAdapter:
            JsonAdapter<Collection<BranchIntegrationParam>?> =
            moshi.adapter(
                    Types.newParameterizedType(
                            Collection::class.java,
                            BranchIntegrationParam::class.java),
                    emptySet(),
                    "branchIntegrationParams")

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(BranchIntegration)": 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BranchIntegration").append(')')
    }

    override fun fromJson(reader: JsonReader): BranchIntegration {
        var id: Int? = null
        var integrationType: IntegrationType? = null
        var channel: Channel? = null
        var vendorName: String? = null
        var branchId: Int? = null
        var branchIntegrationParams: Collection<BranchIntegrationParam>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats in the input, the later value overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableIntAdapter.fromJson(reader)
                1 -> integrationType = this.nullableIntegrationTypeAdapter.fromJson(reader)
                2 -> channel = this.nullableChannelAdapter.fromJson(reader)
                3 -> vendorName = this.nullableStringAdapter.fromJson(reader)
                4 -> branchId = this.nullableIntAdapter.fromJson(reader)
                5 -> branchIntegrationParams =
                        this.nullableCollectionOfBranchIntegrationParamAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and its value are
                    // skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every collected local is passed, including nulls for keys that never appeared.
        return BranchIntegration(
                id = id,
                integrationType = integrationType,
                channel = channel,
                vendorName = vendorName,
                branchId = branchId,
                branchIntegrationParams = branchIntegrationParams
        )
    }

    override fun toJson(writer: JsonWriter, value_: BranchIntegration?) {
        // A null input is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value_.id)
        writer.name("integrationType")
        this.nullableIntegrationTypeAdapter.toJson(writer, value_.integrationType)
        writer.name("channel")
        this.nullableChannelAdapter.toJson(writer, value_.channel)
        writer.name("vendorName")
        this.nullableStringAdapter.toJson(writer, value_.vendorName)
        writer.name("branchId")
        this.nullableIntAdapter.toJson(writer, value_.branchId)
        writer.name("branchIntegrationParams")
        this.nullableCollectionOfBranchIntegrationParamAdapter.toJson(writer,
                value_.branchIntegrationParams)
        writer.endObject()
    }
}
