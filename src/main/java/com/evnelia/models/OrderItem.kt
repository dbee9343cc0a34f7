/*
 * Models one ordered product line with its chosen options, serializable through Moshi and Java
 * serialization; purchaseSubTotal recomputes the line total on every read from the product and
 * option prices times quantity.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class OrderItem(
        var orderItemId: String? = null,
        var forWho: String? = null,
        var instructions: String? = null,
        var quantity: Int = 1,
        var product: Product? = null,
        val customerOrder: CustomerOrder? = null,
        var orderItemOptions: ArrayList<OrderItemOption>? = null) : Serializable {

    val purchaseSubTotal: BigDecimal
        get() {
            // A null product price contributes nothing; price 2.50 with quantity 3 starts the
            // total at 7.50.
            var total = (product!!.price ?: BigDecimal.ZERO) * quantity.toBigDecimal()
            if (this.orderItemOptions != null) {
                for (itemOption in this.orderItemOptions!!) {
                    // Each option's price is scaled by the item's quantity, not the option's own
                    // quantity field, and entries without an option add zero.
                    total += (if (itemOption.option != null) itemOption.option!!.price!! else BigDecimal.ZERO) * quantity.toBigDecimal()
                }
            }

            return total
        }
}
