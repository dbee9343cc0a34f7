/*
 * Converts CustomerOrderAddressField objects to and from four-key JSON objects using Moshi.
 * fromJson matches each key by its index in options and hands its value to a String or nullable
 * Int adapter. It also records in a bit mask which of the defaultable keys appeared. If all of
 * them appeared, it calls the constructor directly; otherwise it reflectively calls the Kotlin
 * defaults constructor, cached in constructorRef, and passes the mask. toJson writes the same four
 * keys in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomerOrderAddressFieldJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerOrderAddressField>() {

    /**
     * The index order here must match the when branches in fromJson: 0 is fieldName, 1 is label, 2
     * is fieldValue and 3 is customerOrderAddressId.
     */
    private val options = JsonReader.Options.of(
        "fieldName", "label", "fieldValue", "customerOrderAddressId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fieldName")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")
    /**
     * The boxed Integer type lets a JSON null come back as a null Int instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "customerOrderAddressId")

    /**
     * Holds the constructor after the first reflective lookup; concurrent first calls may each do
     * the lookup and store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<CustomerOrderAddressField>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomerOrderAddressField)"
    }

    override fun fromJson(reader: JsonReader): CustomerOrderAddressField {
        var fieldName: String? = null
        var label: String? = null
        var fieldValue: String? = null
        var customerOrderAddressId: Int? = null
        
        // The mask starts with every bit set. Reading label, fieldValue or customerOrderAddressId
        // clears bit 1, 2 or 3 respectively, while fieldName never touches the mask.
        var mask = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fieldName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldName", "fieldName", reader)
                    // mask unchanged for required
                }
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    fieldValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldValue", "fieldValue", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    customerOrderAddressId = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // An unknown key makes selectName return -1, so both its name and its value
                    // are skipped to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // -15 is 0xfffffff1, meaning bits 1 to 3 are cleared and all three keys were read. Here
        // fieldValue is non-null, since its branch throws on null before clearing bit 2.
        if (mask == -15) {
            return CustomerOrderAddressField(
                fieldName = fieldName ?: throw Util.missingProperty("fieldName", "fieldName", reader),
                label = label,
                fieldValue = fieldValue!!,
                customerOrderAddressId = customerOrderAddressId
            )
        } else {
            // The parameters are the four properties, then the int mask, then the marker argument,
            // which is passed as null below.
            val localConstructor = this.constructorRef ?: CustomerOrderAddressField::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
            return localConstructor.newInstance(
                fieldName ?: throw Util.missingProperty("fieldName", "fieldName", reader),
                label,
                fieldValue,
                customerOrderAddressId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CustomerOrderAddressField?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fieldName")
        stringAdapter.toJson(writer, value_.fieldName)
        writer.name("label")
        // The nullable adapters pass a null label or customerOrderAddressId on to the writer
        // instead of rejecting it.
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("fieldValue")
        stringAdapter.toJson(writer, value_.fieldValue)
        writer.name("customerOrderAddressId")
        nullableIntAdapter.toJson(writer, value_.customerOrderAddressId)
        writer.endObject()
    }
}
