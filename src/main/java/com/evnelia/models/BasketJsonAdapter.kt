/*
 * Converts a Basket to and from a JSON object with four keys, passing each value to an adapter
 * fetched from Moshi at construction. fromJson records which keys appeared in a bit mask. When all
 * four keys were present it calls the plain constructor. Otherwise it calls a cached reflective
 * constructor that takes the mask, so Basket's defaults fill the absent properties.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasketJsonAdapter(moshi: Moshi) : JsonAdapter<Basket>() {
    /**
     * Positions are what selectName returns and must match the when branches in fromJson: 0
     * branch, 1 items, 2 paymentMethod, 3 customerOrder.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("branch", "items", "paymentMethod", "customerOrder")

    private val nullableBranchAdapter: JsonAdapter<Branch?> =
            moshi.adapter(Branch::class.java, emptySet(), "branch")

    private val arrayListOfOrderItemAdapter: JsonAdapter<ArrayList<OrderItem>> =
            moshi.adapter(
                    Types.newParameterizedType(
                            ArrayList::class.java,
                            OrderItem::class.java
                    ), emptySet(),
                    "items")

    private val nullablePaymentMethodAdapter: JsonAdapter<PaymentMethod?> =
            moshi.adapter(PaymentMethod::class.java,
                    emptySet(), "paymentMethod")

    private val nullableCustomerOrderAdapter: JsonAdapter<CustomerOrder?> =
            moshi.adapter(CustomerOrder::class.java,
                    emptySet(), "customerOrder")

    /**
     * Looked up on first need and then reused; a race between threads only repeats the same lookup
     * and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Basket>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Basket").append(')')
    }

    override fun fromJson(reader: JsonReader): Basket {
        var branch: Branch? = null
        var items: ArrayList<OrderItem>? = null
        var paymentMethod: PaymentMethod? = null
        var customerOrder: CustomerOrder? = null
        // Bits left set mark properties missing from the JSON, so their defaults apply
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    branch = this.nullableBranchAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null replaces
                    // Basket's default for branch instead of falling back to it.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    items = this.arrayListOfOrderItemAdapter.fromJson(reader)
                    // Only items rejects a JSON null, throwing with the property name and the
                    // reader path.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paymentMethod = this.nullablePaymentMethodAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    customerOrder = this.nullableCustomerOrderAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be consumed here before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared, meaning every key was present; items cannot be
        // null here because a null value already threw.
        if (mask0 == -16) {
            return Basket(branch, items!!, paymentMethod, customerOrder)

        } else {
            // Example: input {"items":[]} leaves mask0 = -1 and 2.inv() = -3, so bits 1, 4 and 8
            // stay set and branch, paymentMethod and customerOrder take their defaults.
            val localConstructorRef: Constructor<Basket> =
                    this.constructorRef ?: Basket::class.java.getDeclaredConstructor(Branch::class.java, ArrayList::class.java, PaymentMethod::class.java, CustomerOrder::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructorRef.newInstance(branch, items, paymentMethod, customerOrder, mask0, null)
        }
    }

    /**
     * All four keys are always written; Moshi's writer drops a null value together with its name
     * unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value_: Basket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("branch")
        this.nullableBranchAdapter.toJson(writer, value_.branch)

        writer.name("items")
        this.arrayListOfOrderItemAdapter.toJson(writer, value_.items)

        writer.name("paymentMethod")
        this.nullablePaymentMethodAdapter.toJson(writer, value_.paymentMethod)

        writer.name("customerOrder")
        this.nullableCustomerOrderAdapter.toJson(writer, value_.customerOrder)

        writer.endObject()
    }
}
