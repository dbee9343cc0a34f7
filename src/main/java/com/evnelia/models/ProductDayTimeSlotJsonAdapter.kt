/*
 * Converts between JSON objects and ProductDayTimeSlot, including the hour and minute fields and
 * the id it inherits from AbstractTimeSlot. fromJson gathers values into locals first and applies
 * them to a new slot at the end. It handles two kinds of field differently: the nullable ids track
 * presence with flags, while the four time fields reject JSON null and fall back to the slot's
 * defaults when absent. toJson always writes all six keys.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductDayTimeSlotJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDayTimeSlot>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ProductDayTimeSlot").append(')')
  }


  private val options: JsonReader.Options = JsonReader.Options.of("productDayTimeId",
      "closingHour", "closingMinute", "startHour", "startMinute", "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "productDayTimeId")

  /**
   * This adapter handles the non-null time fields. It is paired with the unexpectedNull checks in
   * fromJson, so a JSON null for any of them fails instead of being stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "closingHour")

  public override fun fromJson(reader: JsonReader): ProductDayTimeSlot {
    var productDayTimeId: Int? = null
    var closingHour: Int? = null
    var closingMinute: Int? = null
    var startHour: Int? = null
    var startMinute: Int? = null
    var id: Int? = null
    var productDayTimeId_set = false
    var id_set = false
    // Flags exist only for the two nullable ids. The time fields need none, because a null local
    // can only mean the key was absent.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productDayTimeId = nullableIntAdapter.fromJson(reader)
          productDayTimeId_set = true
        }
        1 -> {
          // For example, {"closingHour":null} ends parsing with a JsonDataException that names
          // closingHour and gives the reader's path.
          closingHour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closingHour",
              "closingHour", reader)
        }
        2 -> {
          closingMinute = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closingMinute",
              "closingMinute", reader)
        }
        3 -> {
          startHour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startHour",
              "startHour", reader)
        }
        4 -> {
          startMinute = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startMinute",
              "startMinute", reader)
        }
        5 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProductDayTimeSlot().apply {
      // An explicit null for productDayTimeId or id is applied as null, unlike a null for the time
      // fields.
      if (productDayTimeId_set) {
        this.productDayTimeId = productDayTimeId
      }
      // An absent time field stays null locally, so the elvis keeps the value the new slot already
      // holds. For example, {"startHour":9} sets startHour to 9 and leaves the other three at
      // their defaults.
      this.closingHour = closingHour ?: this.closingHour
      this.closingMinute = closingMinute ?: this.closingMinute
      this.startHour = startHour ?: this.startHour
      this.startMinute = startMinute ?: this.startMinute
      if (id_set) {
        this.id = id
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductDayTimeSlot?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productDayTimeId")
    nullableIntAdapter.toJson(writer, value_.productDayTimeId)
    writer.name("closingHour")
    intAdapter.toJson(writer, value_.closingHour)
    writer.name("closingMinute")
    intAdapter.toJson(writer, value_.closingMinute)
    writer.name("startHour")
    intAdapter.toJson(writer, value_.startHour)
    writer.name("startMinute")
    intAdapter.toJson(writer, value_.startMinute)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
