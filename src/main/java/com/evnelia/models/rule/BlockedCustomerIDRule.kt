package com.evnelia.models.rule

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Rule that blocks orders from a customer id at a branch.
 */
@JsonClass(generateAdapter = true)
class BlockedCustomerIDRule : Serializable {
    /**
     * id is nullable, but branchId and customerId are not, so absent keys give 0.
     */
    var id: Int? = null
    var branchId: Int = 0
    var customerId: Int = 0
    var comment: String? = null
    var showComment: Boolean = false
    var status: String? = null
}
