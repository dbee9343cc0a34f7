/*
 * Reads and writes AddressField JSON with Moshi. fromJson matches keys against options by index
 * and keeps each value in a local. It then builds an AddressField and copies in only what was
 * found. toJson always writes all four keys in a fixed order, including null values.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressFieldJsonAdapter(moshi: Moshi) : JsonAdapter<AddressField>() {
  /**
   * selectName returns positions in this list, so the indices 0 to 3 in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addressId", "fieldName", "fieldValue", "label")
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "addressId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fieldName")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AddressField").append(')')
  }

  override fun fromJson(reader: JsonReader): AddressField {
    var addressId: Int? = null
    // These flags let an explicit JSON null for addressId or label still be assigned, while a
    // missing key leaves the class default.
    var addressIdSet = false
    var fieldName: String? = null
    var fieldValue: String? = null
    var label: String? = null
    var labelSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options give -1 and are skipped along with their values.
      when (reader.selectName(this.options)) {
        0 -> { addressId = this.nullableIntAdapter.fromJson(reader); addressIdSet = true }
        // fieldName and fieldValue must not be JSON null; a null makes Moshi throw and name the
        // path.
        1 -> fieldName = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldName", "fieldName", reader)
        2 -> fieldValue = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fieldValue", "fieldValue", reader)
        3 -> { label = this.nullableStringAdapter.fromJson(reader); labelSet = true }
        -1 -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()
    val result = AddressField()
    if (addressIdSet) result.addressId = addressId
    result.fieldName = fieldName ?: result.fieldName
    // A missing fieldValue keeps the class default, an empty string.
    result.fieldValue = fieldValue ?: result.fieldValue
    if (labelSet) result.label = label
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AddressField?) {
    // A null value is rejected here; nullSafe() wraps the adapter so null can be written.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("addressId"); this.nullableIntAdapter.toJson(writer, value_.addressId)
    writer.name("fieldName"); this.stringAdapter.toJson(writer, value_.fieldName)
    writer.name("fieldValue"); this.stringAdapter.toJson(writer, value_.fieldValue)
    writer.name("label"); this.nullableStringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
