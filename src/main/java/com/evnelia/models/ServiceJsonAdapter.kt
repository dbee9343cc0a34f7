/*
 * Converts Service objects to and from JSON for Moshi. fromJson reads each known key into a
 * nullable local, skips unknown keys, then starts from a new Service and overwrites only what the
 * JSON supplied. branchId and orderType use Set flags so that an explicit null replaces their
 * value. The Boolean and Int fields treat a null local as an absent key and fall back to Service's
 * initial values. toJson writes all nine keys in the options order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
    /**
     * The when branch numbers in fromJson follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "branchId",
        "hasPreOrderSettings",
        "hasPreOrdering",
        "minsBeforeClose",
        "orderForNow",
        "orderTime",
        "orderType",
        "servingNow",
        "active"
    )

    /**
     * Used only for branchId, the one nullable Int property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "branchId"
    )

    /**
     * Shared by all five Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "hasPreOrderSettings"
    )

    /**
     * Shared by minsBeforeClose and orderTime.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "minsBeforeClose"
    )

    /**
     * Used only for orderType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "orderType"
    )

    override fun toString(): String {
        // Capacity 29 matches the 21-character prefix plus 7 for Service and 1 for the closing
        // parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(")
            append("Service")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Service {
        // Only branchId and orderType need Set flags; for the Boolean and Int fields a null local
        // simply means no value was read.
        var branchId: Int? = null
        var branchIdSet = false

        var hasPreOrderSettings: Boolean? = null

        var hasPreOrdering: Boolean? = null

        var minsBeforeClose: Int? = null

        var orderForNow: Boolean? = null

        var orderTime: Int? = null

        var orderType: String? = null
        var orderTypeSet = false

        var servingNow: Boolean? = null

        var active: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index follows the options list, or is -1 for an unlisted key.
            when (reader.selectName(options)) {
                0 -> {
                    branchId = nullableIntAdapter.fromJson(reader)
                    branchIdSet = true
                }

                1 -> {
                    hasPreOrderSettings = booleanAdapter.fromJson(reader)
                    // unexpectedNull reports both the Kotlin property name and the JSON key, which
                    // are identical here.
                    if (hasPreOrderSettings == null) {
                        throw Util.unexpectedNull(
                            "hasPreOrderSettings", "hasPreOrderSettings",
                            reader
                        )
                    }
                }

                2 -> {
                    hasPreOrdering = booleanAdapter.fromJson(reader)
                    if (hasPreOrdering == null) {
                        throw Util.unexpectedNull(
                            "hasPreOrdering", "hasPreOrdering",
                            reader
                        )
                    }
                }

                3 -> {
                    minsBeforeClose = intAdapter.fromJson(reader)
                    if (minsBeforeClose == null) {
                        throw Util.unexpectedNull(
                            "minsBeforeClose", "minsBeforeClose",
                            reader
                        )
                    }
                }

                4 -> {
                    orderForNow = booleanAdapter.fromJson(reader)
                    if (orderForNow == null) {
                        throw Util.unexpectedNull("orderForNow", "orderForNow", reader)
                    }
                }

                5 -> {
                    orderTime = intAdapter.fromJson(reader)
                    if (orderTime == null) {
                        throw Util.unexpectedNull("orderTime", "orderTime", reader)
                    }
                }

                6 -> {
                    orderType = nullableStringAdapter.fromJson(reader)
                    orderTypeSet = true
                }

                7 -> {
                    servingNow = booleanAdapter.fromJson(reader)
                    if (servingNow == null) {
                        throw Util.unexpectedNull("servingNow", "servingNow", reader)
                    }
                }

                8 -> active = booleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed and ignored.
                    reader.skipValue()
                }
            }
        }
        // endObject expects the reader at the closing brace, so every member must already have
        // been consumed by the loop above.
        reader.endObject()
        // This new instance supplies the fallback for every Boolean and Int key the JSON left out.
        val result = Service()
        if (branchIdSet) {
            result.branchId = branchId
        }
        // The Elvis fallback keeps the constructor's false when the key was absent.
        result.hasPreOrderSettings =
            hasPreOrderSettings ?: result.hasPreOrderSettings
        result.hasPreOrdering = hasPreOrdering ?: result.hasPreOrdering
        result.minsBeforeClose = minsBeforeClose ?: result.minsBeforeClose
        result.orderForNow = orderForNow ?: result.orderForNow
        // Example: JSON without "orderTime" leaves the local null, so result.orderTime stays 0,
        // while {"orderTime": 15} sets it to 15.
        result.orderTime = orderTime ?: result.orderTime
        if (orderTypeSet) {
            result.orderType = orderType
        }
        result.servingNow = servingNow ?: result.servingNow
        // active falls back the same way, to false.
        result.active = active ?: result.active
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Service?) {
        // Refuses null; callers must wrap the adapter with nullSafe() to write a null Service.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Int and Boolean fields are always written as values, while a null branchId or orderType
        // goes to its nullable adapter, so the writer's serializeNulls setting decides whether
        // that key appears.
        writer.beginObject()
        writer.name("branchId")
        nullableIntAdapter.toJson(writer, value_.branchId)
        writer.name("hasPreOrderSettings")
        booleanAdapter.toJson(writer, value_.hasPreOrderSettings)
        writer.name("hasPreOrdering")
        booleanAdapter.toJson(writer, value_.hasPreOrdering)
        writer.name("minsBeforeClose")
        intAdapter.toJson(writer, value_.minsBeforeClose)
        writer.name("orderForNow")
        booleanAdapter.toJson(writer, value_.orderForNow)
        writer.name("orderTime")
        intAdapter.toJson(writer, value_.orderTime)
        writer.name("orderType")
        nullableStringAdapter.toJson(writer, value_.orderType)
        writer.name("servingNow")
        booleanAdapter.toJson(writer, value_.servingNow)
        writer.name("active")
        booleanAdapter.toJson(writer, value_.active)
        writer.endObject()
    }
}
