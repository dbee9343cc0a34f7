/*
 * Converts IdempotencyKey to and from JSON for its five nullable properties, reading names in the
 * alphabetical order of the options list rather than the class's declaration order. The class has
 * a no-argument constructor and mutable properties. So fromJson first gathers each value along
 * with a per-name set flag, then creates a default instance and overwrites only the properties
 * whose names appeared. toJson writes all five names in the same alphabetical order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class IdempotencyKeyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdempotencyKey>() {
  /**
   * These positions drive the when branches in fromJson: 0 is chargeID, 1 customerDateCreated, 2
   * customerID, 3 idempotencyKey and 4 systemDateCreated. Reordering this list without also
   * changing the branches would route values into the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chargeID",
      "customerDateCreated",
      "customerID",
      "idempotencyKey",
      "systemDateCreated")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "chargeID")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "customerID")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("IdempotencyKey").append(')') }

  public override fun fromJson(reader: JsonReader): IdempotencyKey {
    var chargeID: String? = null
    var customerDateCreated: String? = null
    var customerID: Int? = null
    var idempotencyKey: String? = null
    var systemDateCreated: String? = null
    // The flags separate a name that was absent from one given as explicit null. For example,
    // {"chargeID": null} sets chargeID_set and assigns null, while an absent chargeID leaves the
    // instance's own initial value untouched.
    var chargeID_set = false
    var customerDateCreated_set = false
    var customerID_set = false
    var idempotencyKey_set = false
    var systemDateCreated_set = false
    reader.beginObject()
    // If a name occurs twice, the later value overwrites the earlier one, and its flag stays set.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            chargeID = nullableStringAdapter.fromJson(reader)
            chargeID_set = true
        }
        1 -> {
            customerDateCreated = nullableStringAdapter.fromJson(reader)
            customerDateCreated_set = true
        }
        2 -> {
            customerID = nullableIntAdapter.fromJson(reader)
            customerID_set = true
        }
        3 -> {
            idempotencyKey = nullableStringAdapter.fromJson(reader)
            idempotencyKey_set = true
        }
        4 -> {
            systemDateCreated = nullableStringAdapter.fromJson(reader)
            systemDateCreated_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdempotencyKey().apply {
      if (chargeID_set) {
        this.chargeID = chargeID
      }
      if (customerDateCreated_set) {
        this.customerDateCreated = customerDateCreated
      }
      if (customerID_set) {
        this.customerID = customerID
      }
      if (idempotencyKey_set) {
        this.idempotencyKey = idempotencyKey
      }
      if (systemDateCreated_set) {
        this.systemDateCreated = systemDateCreated
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: IdempotencyKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chargeID")
    nullableStringAdapter.toJson(writer, value_.chargeID)
    writer.name("customerDateCreated")
    nullableStringAdapter.toJson(writer, value_.customerDateCreated)
    writer.name("customerID")
    nullableIntAdapter.toJson(writer, value_.customerID)
    writer.name("idempotencyKey")
    nullableStringAdapter.toJson(writer, value_.idempotencyKey)
    writer.name("systemDateCreated")
    nullableStringAdapter.toJson(writer, value_.systemDateCreated)
    writer.endObject()
  }
}
