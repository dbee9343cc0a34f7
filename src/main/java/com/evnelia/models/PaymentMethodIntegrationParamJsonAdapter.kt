/*
 * Converts PaymentMethodIntegrationParam objects to and from JSON objects with the keys id, key,
 * value and paymentMethodIntegrationId. Each value goes through a nullable Int or String adapter
 * taken from the Moshi instance. fromJson collects the four values in locals and builds the object
 * only after the closing brace, so any key may be absent or null and then stays null. toJson
 * writes the four keys in that same fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PaymentMethodIntegrationParamJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodIntegrationParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "value",
      "paymentMethodIntegrationId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Capacity 51 is the exact length of the result: 21 characters of prefix, 29 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PaymentMethodIntegrationParam").append(')') }

  override fun fromJson(reader: JsonReader): PaymentMethodIntegrationParam {
    var id: Int? = null
    var key: String? = null
    var value: String? = null
    var paymentMethodIntegrationId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key; unknown keys have
      // their name and value skipped, so extra fields do not fail parsing.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = this.nullableIntAdapter.fromJson(reader)
        1 -> key = this.nullableStringAdapter.fromJson(reader)
        2 -> value = this.nullableStringAdapter.fromJson(reader)
        3 -> paymentMethodIntegrationId = this.nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return PaymentMethodIntegrationParam(
        id = id,
        key = key,
        value = value,
        paymentMethodIntegrationId = paymentMethodIntegrationId
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodIntegrationParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("key")
    this.nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    this.nullableStringAdapter.toJson(writer, value_.value)
    writer.name("paymentMethodIntegrationId")
    this.nullableIntAdapter.toJson(writer, value_.paymentMethodIntegrationId)
    writer.endObject()
  }
}
