/*
 * Converts ShoppingCart to and from JSON with Moshi, delegating each of the three fields to a
 * nested adapter obtained once from the Moshi instance. fromJson collects values into locals while
 * reading, then applies them to a fresh cart so absent keys keep the cart's defaults. toJson emits
 * the fields in a fixed order, taking mValue from the recomputed total.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

internal class ShoppingCartJsonAdapter(moshi: Moshi) : JsonAdapter<ShoppingCart>() {
  /**
   * selectName returns the position in this list, which the when branches in fromJson match as 0,
   * 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "items", "mValue")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "branchId")

  private val arrayListOfOrderItemAdapter: JsonAdapter<ArrayList<OrderItem>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, OrderItem::class.java),
      emptySet(), "items")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "mValue")

  /**
   * Capacity 34 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ShoppingCart").append(')') }

  override fun fromJson(reader: JsonReader): ShoppingCart {
    var branchId: Int? = null
    var items: ArrayList<OrderItem>? = null
    var mValue: BigDecimal? = null
    // Tells an explicit null apart from a missing key: null clears branchId, a missing key leaves
    // the -1 default.
    var branchId_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          branchId = nullableIntAdapter.fromJson(reader)
          branchId_set = true
        }
        1 -> {
          items = arrayListOfOrderItemAdapter.fromJson(reader)
          // A JSON null for items or mValue fails the read; a missing key does not.
          if (items == null) {
              throw Util.unexpectedNull("items", "items", reader) }
        }
        2 -> {
          mValue = bigDecimalAdapter.fromJson(reader)
          if (mValue == null) {
              throw Util.unexpectedNull("mValue", "mValue", reader) }
        }
      }
    }
    reader.endObject()
    return ShoppingCart().apply {
      if (branchId_set) {
        this.branchId = branchId
      }
      // Absent items keep the empty list; absent mValue leaves the lateinit field unset, and a
      // stored mValue is overwritten when value is next read.
      this.items = items ?: this.items
      if (mValue != null) this.mValue = mValue
    }
  }

  override fun toJson(writer: JsonWriter, value: ShoppingCart?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value.branchId)
    writer.name("items")
    arrayListOfOrderItemAdapter.toJson(writer, value.items)
    writer.name("mValue")
    // getValue sums the items into mValue first, so a cart whose value was never read still
    // serialises.
    bigDecimalAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
