/*
 * Carries a customer id and a pre-order time slot to book; both start null.
 */
package com.evnelia.models.dto

import com.evnelia.models.PreOrderTimeSlot
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class BookPreOrderTimeSlotRequest : Serializable {
    var customerId: Int? = null
    var preOrderTimeSlot: PreOrderTimeSlot? = null
}
