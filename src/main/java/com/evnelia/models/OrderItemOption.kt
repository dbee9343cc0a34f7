/*
 * Holds one option chosen for an order item, along with its parent option and group. Equality and
 * hashing use only option, parentOptionGroup and quantity, so purchaseSubTotal, parentOption and
 * orderItemId never tell two entries apart.
 */
package com.evnelia.models

import java.io.Serializable
import java.math.BigDecimal

class OrderItemOption(
    var quantity: Int = 0,
    var purchaseSubTotal: BigDecimal? = null,
    var option: Option? = null,
    var parentOption: Option? = null,
    var parentOptionGroup: OptionGroup? = null,
    var orderItemId: Int? = null) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other !is OrderItemOption)
            return false

        if (option != other.option)
            return false

        if (parentOptionGroup != other.parentOptionGroup)
            return false

        if (quantity != other.quantity)
            return false

        return true
    }

    // Only the fields compared in equals() take part, so equal options hash alike
    override fun hashCode(): Int {
        // A null option or group hashes as 0, so partly empty entries still get a stable value.
        var result = option?.hashCode() ?: 0
        result = 31 * result + (parentOptionGroup?.hashCode() ?: 0)
        result = 31 * result + quantity
        return result
    }
}
