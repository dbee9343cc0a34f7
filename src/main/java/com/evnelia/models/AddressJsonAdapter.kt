/*
 * Converts Address to and from JSON with Moshi, using one adapter each for the ArrayList of
 * AddressField, for nullable Int and for nullable Boolean values. On reading, the five known
 * properties are collected into locals while a seen0 bitmask records which names appeared. Address
 * is then built through its no-argument constructor, and only the seen properties are assigned to
 * it. Writing emits all five names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

class AddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Address>() {
  private val options: JsonReader.Options = JsonReader.Options.of("addressFields", "customerId",
      "id", "isArchive", "isDefault")

  private val nullableArrayListOfAddressFieldAdapter: JsonAdapter<ArrayList<AddressField>?> =
      moshi.adapter<ArrayList<AddressField>?>(Types.newParameterizedType(ArrayList::class.java,
      AddressField::class.java), emptySet(), "addressFields")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "customerId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isArchive")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')')
    }

  override fun fromJson(reader: JsonReader): Address {
    var addressFields: ArrayList<AddressField>? = null
    var customerId: Int? = null
    var id: Int? = null
    var isArchive: Boolean? = null
    var isDefault: Boolean? = null
    // Bits 0x1 through 0x10 stand for addressFields, customerId, id, isArchive and isDefault, in
    // the order of the options table; the mask starts at zero because nothing has been seen yet.
    var seen0: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // A name outside the options table returns -1, and its whole value is skipped, including any
      // nested object or array.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          addressFields = nullableArrayListOfAddressFieldAdapter.fromJson(reader)
          seen0 = seen0 or 0x1
        }
        1 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          seen0 = seen0 or 0x2
        }
        2 -> {
          id = nullableIntAdapter.fromJson(reader)
          seen0 = seen0 or 0x4
        }
        3 -> {
          isArchive = nullableBooleanAdapter.fromJson(reader)
          seen0 = seen0 or 0x8
        }
        4 -> {
          isDefault = nullableBooleanAdapter.fromJson(reader)
          seen0 = seen0 or 0x10
        }
      }
    }
    reader.endObject()
    // An absent property keeps whatever value Address itself initializes, but a name present with
    // a JSON null does overwrite it with null. For {"id":5}, seen0 is 0x4, so only id is assigned.
    val result = Address()
    if (seen0 and 0x1 != 0) {
      result.addressFields = addressFields
    }
    if (seen0 and 0x2 != 0) {
      result.customerId = customerId
    }
    if (seen0 and 0x4 != 0) {
      result.id = id
    }
    if (seen0 and 0x8 != 0) {
      result.isArchive = isArchive
    }
    if (seen0 and 0x10 != 0) {
      result.isDefault = isDefault
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: Address?) {
    // A null Address throws instead of being written as JSON null; wrapping the adapter with
    // nullSafe() covers that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addressFields")
    nullableArrayListOfAddressFieldAdapter.toJson(writer, value.addressFields)
    writer.name("customerId")
    nullableIntAdapter.toJson(writer, value.customerId)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.name("isArchive")
    nullableBooleanAdapter.toJson(writer, value.isArchive)
    writer.name("isDefault")
    nullableBooleanAdapter.toJson(writer, value.isDefault)
    writer.endObject()
  }
}
