/*
 * Converts OrderItem to and from JSON objects with Moshi, reading and writing each field through a
 * delegate adapter built once in the constructor. fromJson matches keys against the options table,
 * whose indexes drive both the when branches and a bitmask of fields seen. If all seven fields
 * arrive, it calls the constructor directly; otherwise it calls the synthetic defaults
 * constructor, cached in constructorRef, so missing fields take their declared defaults.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderItemJsonAdapter(moshi: Moshi) : JsonAdapter<OrderItem>() {
  /**
   * selectName returns a key's index in this list, so the order must match the when branches and
   * the mask bits, where index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("orderItemId", "forWho",
      "instructions", "quantity", "product", "customerOrder", "orderItemOptions")

  /**
   * Shared by all three string fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "orderItemId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "quantity")

  private val nullableProductAdapter: JsonAdapter<Product?> = moshi.adapter<Product?>(Product::class.java,
      emptySet(), "product")

  private val nullableCustomerOrderAdapter: JsonAdapter<CustomerOrder?> =
      moshi.adapter<CustomerOrder?>(CustomerOrder::class.java, emptySet(), "customerOrder")

  private val nullableArrayListOfOrderItemOptionAdapter: JsonAdapter<ArrayList<OrderItemOption>?> =
      moshi.adapter<ArrayList<OrderItemOption>?>(Types.newParameterizedType(ArrayList::class.java,
      OrderItemOption::class.java), emptySet(), "orderItemOptions")

  /**
   * Volatile so a constructor found on one thread is visible to others; a race only repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OrderItem>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OrderItem").append(')')
    }

  override fun fromJson(reader: JsonReader): OrderItem? {
    reader.beginObject()
    var orderItemId: String? = null
    var forWho: String? = null
    var instructions: String? = null
    // This 0 is never used for a missing quantity: that bit stays set, and the defaults
    // constructor substitutes the declared default of 1.
    var quantity: Int? = 0
    var product: Product? = null
    var customerOrder: CustomerOrder? = null
    var orderItemOptions: ArrayList<OrderItemOption>? = null
    // All bits start set and each field read clears its own bit, so a set bit marks a field absent
    // from the JSON.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra JSON fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          orderItemId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          forWho = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          instructions = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // quantity is a non-null Int, so an explicit JSON null throws instead of falling back to
          // 1.
          quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          product = nullableProductAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customerOrder = nullableCustomerOrderAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          orderItemOptions = nullableArrayListOfOrderItemOptionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // Equal only when the low seven bits are all cleared, meaning every field was present.
    if (mask0 == 0xffffff80.toInt()) {
      return OrderItem(
        orderItemId = orderItemId,
        forWho = forWho,
        instructions = instructions,
        quantity = quantity!!,
        product = product,
        customerOrder = customerOrder,
        orderItemOptions = orderItemOptions
      )
    } else {
      // Looked up by exact parameter types, which must follow the data class's field order,
      // followed by the mask and the marker.
      val localConstructor: Constructor<OrderItem> = this.constructorRef ?:
          OrderItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Product::class.java,
          CustomerOrder::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With only quantity missing, the mask is 0xffffff88; bit 3 stays set, so the object gets
      // quantity 1. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          orderItemId,
          forWho,
          instructions,
          quantity,
          product,
          customerOrder,
          orderItemOptions,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven keys in a fixed order, and nested values go through their own adapters.
   */
  override fun toJson(writer: JsonWriter, value_: OrderItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderItemId")
    nullableStringAdapter.toJson(writer, value_.orderItemId)
    writer.name("forWho")
    nullableStringAdapter.toJson(writer, value_.forWho)
    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value_.instructions)
    writer.name("quantity")
    intAdapter.toJson(writer, value_.quantity)
    writer.name("product")
    nullableProductAdapter.toJson(writer, value_.product)
    writer.name("customerOrder")
    nullableCustomerOrderAdapter.toJson(writer, value_.customerOrder)
    writer.name("orderItemOptions")
    nullableArrayListOfOrderItemOptionAdapter.toJson(writer, value_.orderItemOptions)
    writer.endObject()
  }
}
