/*
 * Reads and writes DateOpeningTime as a JSON object through Moshi. It covers the slot collection
 * plus branchId, message, orderType and id, which are assigned on the model but not declared in
 * its own class body. fromJson puts each recognised key into a local variable with a presence
 * flag. It then creates the object with its no-argument constructor and assigns only the keys that
 * appeared, so absent keys keep their defaults. toJson emits the same five names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.collections.emptySet

class DateOpeningTimeJsonAdapter(moshi: Moshi) : JsonAdapter<DateOpeningTime>() {
    /**
     * The when-branches in fromJson depend on this order: dateTimeSlots is 0, branchId 1, message
     * 2, orderType 3 and id 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateTimeSlots", "branchId", "message",
        "orderType", "id")

    /**
     * Moshi resolves a Collection<DateTimeSlot> adapter that converts each element with the
     * DateTimeSlot adapter; the field name is passed for use in error messages.
     */
    private val nullableCollectionOfDateTimeSlotAdapter: JsonAdapter<MutableCollection<DateTimeSlot>?> =
        moshi.adapter(Types.newParameterizedType(Collection::class.java, DateTimeSlot::class.java), emptySet(),
            "dateTimeSlots")

    /**
     * Shared by branchId and id; a JSON null is accepted and kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "branchId")

    /**
     * Shared by message and orderType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DateOpeningTime").append(')') }

    override fun fromJson(reader: JsonReader): DateOpeningTime {
        var dateTimeSlotsSet = false
        var dateTimeSlots: MutableCollection<DateTimeSlot>? = null
        var branchIdSet = false
        var branchId: Int? = null
        var messageSet = false
        var message: String? = null
        var orderTypeSet = false
        var orderType: String? = null
        var idSet = false
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key yields -1 and is skipped together with its value, so unrelated
            // payload fields are tolerated.
            when (reader.selectName(options)) {
                0 -> {
                    dateTimeSlots = nullableCollectionOfDateTimeSlotAdapter.fromJson(reader)
                    dateTimeSlotsSet = true
                }
                1 -> {
                    branchId = nullableIntAdapter.fromJson(reader)
                    branchIdSet = true
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    messageSet = true
                }
                3 -> {
                    orderType = nullableStringAdapter.fromJson(reader)
                    orderTypeSet = true
                }
                4 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    idSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are set after construction and only when flagged: {"message":null} clears
        // message to null, while a payload without message keeps the constructor's value.
        val result = DateOpeningTime(
        )
        if (dateTimeSlotsSet) {
            result.dateTimeSlots = dateTimeSlots
        }
        if (branchIdSet) {
            result.branchId = branchId
        }
        if (messageSet) {
            result.message = message
        }
        if (orderTypeSet) {
            result.orderType = orderType
        }
        if (idSet) {
            result.id = id
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DateOpeningTime?) {
        if (value == null) {
            // A top-level null is refused; wrap this adapter with nullSafe() to write null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateTimeSlots")
        nullableCollectionOfDateTimeSlotAdapter.toJson(writer, value.dateTimeSlots)
        writer.name("branchId")
        nullableIntAdapter.toJson(writer, value.branchId)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("orderType")
        nullableStringAdapter.toJson(writer, value.orderType)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
