/*
 * Converts ConfirmPreOrderTimeSlotRequest to and from a JSON object keyed by customerId and
 * preOrderTimeSlot. fromJson walks the object key by key, decodes the known keys through nullable
 * child adapters and drops all others. It then copies only the keys it saw onto a fresh request.
 * toJson rejects a null request, then writes both keys in the same order as the option table.
 */
package com.evnelia.models.dto

import com.evnelia.models.PreOrderTimeSlot
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for ConfirmPreOrderTimeSlotRequest to handle serialization/deserialization
 */
class ConfirmPreOrderTimeSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ConfirmPreOrderTimeSlotRequest>() {
    /**
     * The indices 0 and 1 returned by selectName come from this order, and the when branches in
     * fromJson depend on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("customerId", "preOrderTimeSlot")

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "customerId"
    )

    private val nullablePreOrderTimeSlotAdapter = moshi.adapter<PreOrderTimeSlot?>(
        PreOrderTimeSlot::class.java, emptySet(), "preOrderTimeSlot"
    )

    override fun fromJson(reader: JsonReader): ConfirmPreOrderTimeSlotRequest {
        var customerId: Int? = null
        var preOrderTimeSlot: PreOrderTimeSlot? = null
        var customerIdSet = false
        var preOrderTimeSlotSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key repeats, each occurrence overwrites the previous one.
                    // {"customerId": 1, "customerId": 2} therefore ends with customerId = 2.
                    customerId = nullableIntAdapter.fromJson(reader)
                    customerIdSet = true
                }
                1 -> {
                    preOrderTimeSlot = nullablePreOrderTimeSlotAdapter.fromJson(reader)
                    preOrderTimeSlotSet = true
                }
                -1 -> {
                    // Unknown keys, such as {"note": "x"}, are discarded whole. This is needed
                    // because selectName leaves the name unread when it returns -1.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = ConfirmPreOrderTimeSlotRequest()
        if (customerIdSet) {
            result.customerId = customerId
        }
        if (preOrderTimeSlotSet) {
            result.preOrderTimeSlot = preOrderTimeSlot
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ConfirmPreOrderTimeSlotRequest?) {
        // A null top-level value is rejected here. Callers who need null must wrap the adapter
        // with nullSafe(), which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("customerId")
        nullableIntAdapter.toJson(writer, value.customerId)
        writer.name("preOrderTimeSlot")
        nullablePreOrderTimeSlotAdapter.toJson(writer, value.preOrderTimeSlot)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ConfirmPreOrderTimeSlotRequest)"
}
