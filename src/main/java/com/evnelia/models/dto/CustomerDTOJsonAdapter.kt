/*
 * Converts CustomerDTO to and from a JSON object whose single key, customer, must hold a non-null
 * Customer. Reading hands the value to Moshi's Customer adapter and skips any other key. It fails
 * with a data exception when the value is null and when the key never appears. Writing puts the
 * Customer under that key.
 */
package com.evnelia.models.dto

import com.evnelia.models.Customer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for CustomerDTO.
 */
class CustomerDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("customer")

    private val customerAdapter = moshi.adapter<Customer>(
        Customer::class.java, emptySet(), "customer"
    )

    override fun fromJson(reader: JsonReader): CustomerDTO {
        var customer: Customer? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    customer = customerAdapter.fromJson(reader)
                    // An explicit null, as in {"customer": null}, fails here, so the non-null
                    // constructor argument never receives it.
                    if (customer == null) {
                        throw Util.unexpectedNull("customer", "customer", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // customer can be null here only if the key was absent, for example in {} or {"other": 1}.
        if (customer == null) {
            throw Util.missingProperty("customer", "customer", reader)
        }

        return CustomerDTO(customer)
    }

    override fun toJson(writer: JsonWriter, value: CustomerDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("customer")
        customerAdapter.toJson(writer, value.customer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CustomerDTO)"
}
