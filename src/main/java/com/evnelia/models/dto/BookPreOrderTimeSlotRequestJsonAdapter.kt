/*
 * Converts BookPreOrderTimeSlotRequest to and from a JSON object with the keys customerId and
 * preOrderTimeSlot. Reading matches each key against a fixed option table and hands its value to a
 * nullable child adapter. It also records which keys appeared, and builds the request only after
 * the object closes. Writing names both keys in a fixed order and passes null values on to the
 * child adapters.
 */
package com.evnelia.models.dto

import com.evnelia.models.PreOrderTimeSlot
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for BookPreOrderTimeSlotRequest to handle serialization/deserialization
 */
class BookPreOrderTimeSlotRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BookPreOrderTimeSlotRequest>() {
    /**
     * The position of each key sets the branch number in fromJson: 0 is customerId and 1 is
     * preOrderTimeSlot. Reordering the keys would swap the field that each value lands in.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("customerId", "preOrderTimeSlot")

    /**
     * Uses the boxed Integer type rather than primitive int, so a JSON null is accepted and read
     * as null.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "customerId"
    )

    private val nullablePreOrderTimeSlotAdapter = moshi.adapter<PreOrderTimeSlot?>(
        PreOrderTimeSlot::class.java, emptySet(), "preOrderTimeSlot"
    )

    override fun fromJson(reader: JsonReader): BookPreOrderTimeSlotRequest {
        var customerId: Int? = null
        var preOrderTimeSlot: PreOrderTimeSlot? = null
        // The flags let the result keep its own defaults for absent keys. With {"customerId": 5},
        // only customerId is assigned, and preOrderTimeSlot stays as the class initialises it.
        var customerIdSet = false
        var preOrderTimeSlotSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    customerIdSet = true
                }
                1 -> {
                    preOrderTimeSlot = nullablePreOrderTimeSlotAdapter.fromJson(reader)
                    preOrderTimeSlotSet = true
                }
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming the name. Both
                    // the name and its value must therefore be skipped to keep the reader on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result = BookPreOrderTimeSlotRequest()
        if (customerIdSet) {
            result.customerId = customerId
        }
        if (preOrderTimeSlotSet) {
            result.preOrderTimeSlot = preOrderTimeSlot
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: BookPreOrderTimeSlotRequest?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(BookPreOrderTimeSlotRequest)"
}
