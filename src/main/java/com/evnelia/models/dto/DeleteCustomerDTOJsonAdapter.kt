/*
 * Reads and writes DeleteCustomerDTO as a JSON object with password and customerId. Both fields
 * are nullable and no presence flags are kept. A missing key and an explicit null therefore both
 * yield null in the constructed object, and unknown keys are skipped. Writing names both keys in a
 * fixed order.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeleteCustomerDTOJsonAdapter(moshi: Moshi) : JsonAdapter<DeleteCustomerDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("password", "customerId")

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "password"
    )

    /**
     * Uses boxed Integer so a null customerId is read as null instead of failing, as a primitive
     * int adapter would.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet(), "customerId"
    )

    override fun fromJson(reader: JsonReader): DeleteCustomerDTO {
        var password: String? = null
        var customerId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Named arguments tie each local to its constructor parameter. {"customerId": 7} therefore
        // gives password = null and customerId = 7.
        return DeleteCustomerDTO(
            password = password,
            customerId = customerId
        )
    }

    override fun toJson(writer: JsonWriter, value: DeleteCustomerDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("customerId")
        nullableIntAdapter.toJson(writer, value.customerId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeleteCustomerDTO)"
}
