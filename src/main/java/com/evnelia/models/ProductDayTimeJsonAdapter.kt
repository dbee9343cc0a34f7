/*
 * Converts between JSON objects and ProductDayTime, reading "day" and "productDayTimeSlots"
 * straight into a fresh instance and writing both keys back out. Because it sits in the same
 * module, it can use the internal setters of ProductDayTime.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductDayTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDayTime>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductDayTime").append(')')
  }


  /**
   * selectName returns the index of a matching name in this order, so in fromJson's when, 0 is day
   * and 1 is productDayTimeSlots.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("day", "productDayTimeSlots")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "day")

  private val nullableCollectionOfProductDayTimeSlotAdapter:
      JsonAdapter<Collection<ProductDayTimeSlot>?> = moshi.adapter(
      Types.newParameterizedType(Collection::class.java, ProductDayTimeSlot::class.java),
      emptySet(), "productDayTimeSlots")

  public override fun fromJson(reader: JsonReader): ProductDayTime {
    val result = ProductDayTime()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No presence flag is needed here. A missing key simply leaves the property at its
        // default, while an explicit null stores null.
        0 -> result.day = nullableIntAdapter.fromJson(reader)
        1 -> result.productDayTimeSlots = nullableCollectionOfProductDayTimeSlotAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: ProductDayTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("day")
    nullableIntAdapter.toJson(writer, value_.day)
    writer.name("productDayTimeSlots")
    nullableCollectionOfProductDayTimeSlotAdapter.toJson(writer, value_.productDayTimeSlots)
    writer.endObject()
  }
}
