package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductDayTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDayTime>() {
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductDayTime").append(')')
  }


  /**
   * No names are registered, so every key goes to the -1 branch and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun fromJson(reader: JsonReader): ProductDayTime {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The result always carries the class defaults, whatever the input held.
    return ProductDayTime().apply {
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductDayTime?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Always writes an empty object, so day and productDayTimeSlots do not round-trip.
    writer.endObject()
  }
}
