/*
 * Converts DateTimeSlot to and from a JSON object through Moshi. The four hour and minute fields
 * are read with a primitive int adapter, and a null for any of them is rejected. dateOpeningTimeId
 * and id are nullable and tracked with presence flags. After the object is closed, fromJson builds
 * a DateTimeSlot with its no-argument constructor and copies the parsed values over its defaults.
 * toJson writes all six names back in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class DateTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<DateTimeSlot>() {
    /**
     * The when-branches in fromJson depend on this order: dateOpeningTimeId is 0, closingHour 1,
     * closingMinute 2, startHour 3, startMinute 4 and id 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateOpeningTimeId", "closingHour",
        "closingMinute", "startHour", "startMinute", "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "dateOpeningTimeId")

    /**
     * One primitive int adapter serves all four hour and minute fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "closingHour")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DateTimeSlot").append(')') }

    override fun fromJson(reader: JsonReader): DateTimeSlot {
        var dateOpeningTimeIdSet = false
        var dateOpeningTimeId: Int? = null
        // The four time fields have no presence flag: a parsed null throws, so a null local can
        // only mean that the key never appeared.
        var closingHour: Int? = null
        var closingMinute: Int? = null
        var startHour: Int? = null
        var startMinute: Int? = null
        var idSet = false
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks an unlisted key; skipName and then skipValue discard that key and its
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    dateOpeningTimeId = nullableIntAdapter.fromJson(reader)
                    dateOpeningTimeIdSet = true
                }
                1 -> {
                    // A JSON null throws a JsonDataException naming closingHour and the reader
                    // path. No range check is made, so a value such as 25 or -1 passes through
                    // unchanged.
                    closingHour = intAdapter.fromJson(reader)
                    if (closingHour == null) {
                        throw Util.unexpectedNull("closingHour", "closingHour", reader)
                    }
                }
                2 -> {
                    closingMinute = intAdapter.fromJson(reader)
                    if (closingMinute == null) {
                        throw Util.unexpectedNull("closingMinute", "closingMinute", reader)
                    }
                }
                3 -> {
                    startHour = intAdapter.fromJson(reader)
                    if (startHour == null) {
                        throw Util.unexpectedNull("startHour", "startHour", reader)
                    }
                }
                4 -> {
                    startMinute = intAdapter.fromJson(reader)
                    if (startMinute == null) {
                        throw Util.unexpectedNull("startMinute", "startMinute", reader)
                    }
                }
                5 -> {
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
        // The instance is built empty, and parsed values are then laid over the defaults it
        // already holds.
        val result = DateTimeSlot(
        )
        if (dateOpeningTimeIdSet) {
            result.dateOpeningTimeId = dateOpeningTimeId
        }
        // The Elvis operator keeps the constructor default when a key was absent; for example,
        // {"startHour":9} sets only startHour and leaves the other three time fields as
        // AbstractTimeSlot initialises them.
        result.closingHour = closingHour ?: result.closingHour
        result.closingMinute = closingMinute ?: result.closingMinute
        result.startHour = startHour ?: result.startHour
        result.startMinute = startMinute ?: result.startMinute
        if (idSet) {
            result.id = id
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: DateTimeSlot?) {
        if (value == null) {
            // A top-level null is refused; wrap this adapter with nullSafe() to allow null values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateOpeningTimeId")
        nullableIntAdapter.toJson(writer, value.dateOpeningTimeId)
        writer.name("closingHour")
        intAdapter.toJson(writer, value.closingHour)
        writer.name("closingMinute")
        intAdapter.toJson(writer, value.closingMinute)
        writer.name("startHour")
        intAdapter.toJson(writer, value.startHour)
        writer.name("startMinute")
        intAdapter.toJson(writer, value.startMinute)
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
