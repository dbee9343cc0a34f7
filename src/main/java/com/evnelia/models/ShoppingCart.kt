/*
 * Holds a cart's order items and branch, with methods that change quantities in place and a value
 * getter that re-sums item subtotals on every read. The quantity methods find items by
 * orderItemId, while addOrderItem merges by OrderItem equality.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal
import java.util.LinkedList

@JsonClass(generateAdapter = true)
class ShoppingCart : Serializable {
    /**
     * -1 stays when JSON omits branchId; an explicit JSON null sets null.
     */
    var branchId: Int? = -1
    var items = ArrayList<OrderItem>()
    lateinit var mValue : BigDecimal

    /**
     * Recomputes from scratch and stores the total in mValue, so subtotals 2.50 and 3.00 give 5.50
     * and an empty cart gives zero.
     */
    val value: BigDecimal get() {
        mValue = BigDecimal.ZERO
        for(i in items){
            mValue = mValue.add(i.purchaseSubTotal)
        }
        return mValue
    }

    /**
     * Acts on the first match only: quantity 1 removes the item and higher counts drop by one; the
     * early return ends the loop right after a removal.
     */
    fun decrementOrderItem(orderItemId: String) {
        run breaking@{
            items.forEach {
                if (it.orderItemId == orderItemId) {
                    if (it.quantity == 1) {
                        items.remove(it)
                    } else {
                        it.quantity--
                    }
                    return@breaking
                }
            }
        }
    }

    /**
     * Bumps only the first item with that id; an unknown id changes nothing.
     */
    fun incrementOrderItem(orderItemId: String) {
        run breaking@{
            items.forEach {
                if (it.orderItemId == orderItemId) {
                    it.quantity++
                    return@breaking
                }
            }
        }
    }

    /**
     * Every item with that id is swapped in place and order is kept; items then refers to a new
     * list.
     */
    fun replaceOrderItem(newOrderItem: OrderItem) {
        val list = LinkedList<OrderItem>()
        items.forEach {
            if (it.orderItemId == newOrderItem.orderItemId) {
                list.add(newOrderItem)
            } else {
                list.add(it)
            }
        }
        items = ArrayList(list)
    }

    fun addOrderItem(newOrderItem: OrderItem) {
        var beenThere = false
        run breaking@{
            items.forEach {
                // A match absorbs the new quantity, e.g. 2 plus 3 gives 5, and the new object
                // itself is not stored.
                if (it == newOrderItem) {
                    it.quantity += newOrderItem.quantity
                    beenThere = true
                    return@breaking
                }
            }
        }
        if (!beenThere) {
            items.add(newOrderItem)
        }
    }

    fun clear() {
        items.clear()
    }

    val itemCount: Int get() {
        return items.size
    }

    fun isEmpty(): Boolean {
        return items.size == 0
    }

}
