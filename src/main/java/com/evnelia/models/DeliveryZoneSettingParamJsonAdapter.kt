/*
 * Converts DeliveryZoneSettingParam to and from a JSON object with the names key, value and
 * deliveryZoneSettingId. One nullable String adapter serves both text fields, and a nullable Int
 * adapter serves the id. Reading collects the three values into locals while walking the object,
 * then builds the instance in a single constructor call. Writing emits all three names in a fixed
 * order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
internal class DeliveryZoneSettingParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeliveryZoneSettingParam>() {
  /**
   * selectName returns the position of a matched name in this list, so this order must match the
   * branch numbers in fromJson: 0 is key, 1 is value and 2 is deliveryZoneSettingId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "value",
      "deliveryZoneSettingId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "deliveryZoneSettingId")

  /**
   * The capacity 46 is the exact length of the result: 21 characters of prefix, 24 of the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeliveryZoneSettingParam").append(')') }

  public override fun fromJson(reader: JsonReader): DeliveryZoneSettingParam {
    var key: String? = null
    var value: String? = null
    var deliveryZoneSettingId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        2 -> deliveryZoneSettingId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A name missing from the JSON leaves its local null, and a repeated name keeps the last value
    // read.
    return DeliveryZoneSettingParam(
        key = key,
        value = value,
        deliveryZoneSettingId = deliveryZoneSettingId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeliveryZoneSettingParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("deliveryZoneSettingId")
    nullableIntAdapter.toJson(writer, value_.deliveryZoneSettingId)
    writer.endObject()
  }
}
