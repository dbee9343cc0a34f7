package com.evnelia.models.rule

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

/**
 * A branch discount on the whole order. Serializable because Branch, which holds these, is.
 */
@JsonClass(generateAdapter = true)
class OrderDiscountRule : Serializable {
    var active: Boolean = false
    var archive: Boolean = false
    var branchId: Int = 0
    /**
     * Plain Int, so an absent key gives 0. discount and subTotal instead stay null.
     */
    var chargeMode: Int = 0
    var createdDate: String? = null
    var expiryDate: String? = null
    var orderType: String? = null
    var paymentType: String? = null
    var discount: BigDecimal? = null
    var subTotal: BigDecimal? = null
    /**
     * The JSON key is isUseOnceOnly, the property name exactly as written.
     */
    var isUseOnceOnly: Boolean = false
}
