/*
 * Holds one customer's review of an order at a branch: three ratings, a comment, and the ids of
 * the order and customer it belongs to. CustomerOrder keeps one of these as its review.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

/**
 * Ratings are BigDecimal and every property may be null.
 */
@JsonClass(generateAdapter = true)
class Review : Serializable {
    var branchId: Int? = null
    var companyId: Int? = null
    var customerId: Int? = null
    var customerOrderId: Int? = null
    var customerFirstName: String? = null
    var comment: String? = null
    var orderDate: String? = null
    var status: String? = null
    var deliveryService: BigDecimal? = null
    var foodQuality: BigDecimal? = null
    var valueForMoney: BigDecimal? = null
}
