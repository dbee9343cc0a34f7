/*
 * Converts a DeliveryZoneSetting to and from a JSON object with Moshi, giving each of its three
 * properties to a nested adapter looked up once from the shared Moshi instance. fromJson gathers
 * the recognised keys into locals while skipping any others, then builds the object after
 * endObject. Because all three properties are nullable, neither a missing key nor an explicit null
 * is an error. toJson writes the keys in the same order as the options list.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DeliveryZoneSettingJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryZoneSetting>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channel", "companyId",
      "deliveryZoneSettingParams")

  private val nullableChannelAdapter: JsonAdapter<Channel?> = moshi.adapter(Channel::class.java,
      emptySet(), "channel")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "companyId")

  private val nullableCollectionOfDeliveryZoneSettingParamAdapter:
      JsonAdapter<Collection<DeliveryZoneSettingParam>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, DeliveryZoneSettingParam::
      class.java), emptySet(), "deliveryZoneSettingParams")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeliveryZoneSetting").append(')') }

  /**
   * Unlike the zone adapter, this method checks no required fields, so an empty object {} yields a
   * setting with all three properties null.
   */
  override fun fromJson(reader: JsonReader): DeliveryZoneSetting {
    var channel: Channel? = null
    var companyId: Int? = null
    var deliveryZoneSettingParams: Collection<DeliveryZoneSettingParam>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channel = nullableChannelAdapter.fromJson(reader)
        1 -> companyId = nullableIntAdapter.fromJson(reader)
        2 -> deliveryZoneSettingParams =
            nullableCollectionOfDeliveryZoneSettingParamAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the whole value keeps the reader aligned on the next key, even when the
          // unknown value is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeliveryZoneSetting(
        channel = channel,
        companyId = companyId,
        deliveryZoneSettingParams = deliveryZoneSettingParams
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeliveryZoneSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still handed to their adapters, so the writer's serializeNulls setting
    // decides whether those keys are emitted.
    writer.beginObject()
    writer.name("channel")
    nullableChannelAdapter.toJson(writer, value_.channel)
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value_.companyId)
    writer.name("deliveryZoneSettingParams")
    nullableCollectionOfDeliveryZoneSettingParamAdapter.toJson(writer,
        value_.deliveryZoneSettingParams)
    writer.endObject()
  }
}
