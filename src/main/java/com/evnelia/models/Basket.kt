/*
 * A serializable shopping basket that holds the chosen branch, payment method, order and a list of
 * order items. Quantities are changed through the methods here. Item counts and the subtotal are
 * recomputed from the list on every call.
 */
package com.evnelia.models

import android.content.Context

import com.evnelia.utils.Util
import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Basket(
    var branch: Branch? = null,
    val items: ArrayList<OrderItem> = ArrayList(),
    var paymentMethod: PaymentMethod? = null,
    var customerOrder: CustomerOrder? = null,
) : Serializable {

    /**
     * add item to the shopping cart or increment quantity if an equal item is already in it
     */
    fun addItem(item: OrderItem) {
        // Matching uses OrderItem's equals, and only the first equal item absorbs the added
        // quantity. The passed object is never stored in that case.
        var found = false
        for (basketItem in items) {
            if (basketItem == item) {
                basketItem.quantity = basketItem.quantity + item.quantity
                found = true
                break
            }
        }
        if (!found) {
            items.add(item)
        }
    }

    fun incrementOrderItem(orderItemId: String) {
        for (orderItem in items) {
            // Matches by orderItemId and changes only the first match; an unknown id leaves the
            // basket unchanged.
            if (orderItem.orderItemId.equals(orderItemId)) {
                orderItem.quantity = orderItem.quantity + 1
                break
            }
        }
    }

    fun decrementOrderItem(orderItemId: String?) {
        for (orderItem in items) {
            if (orderItem.orderItemId.equals(orderItemId)) {
                // A quantity of 1 removes the item instead of dropping it to 0. The break right
                // after removal keeps the loop from advancing over the modified list.
                if (orderItem.quantity == 1) {
                    items.remove(orderItem)
                } else {
                    orderItem.quantity = orderItem.quantity - 1
                }
                break
            }
        }
    }

    /**
     * count the number of items
     */
    fun countItems(): Int {
        // Counts units, not lines: quantities 2 and 3 give 5.
        var number = 0
        for (item in items) {
            number += item.quantity
        }
        return number
    }

    /**
     * return the purchase subtotal
     */
    val value: BigDecimal get() {
        // Starts from zero, so an empty basket is worth 0.
        var value = BigDecimal.ZERO
        for (item in items) {
            value = value.add(item.purchaseSubTotal)
        }
        return value
    }

    /**
     * return the purchase subtotal converted to string
     */
    fun getValue(context: Context): String =
        Util.convertStringCurrencyFormatter(context, value)
}
