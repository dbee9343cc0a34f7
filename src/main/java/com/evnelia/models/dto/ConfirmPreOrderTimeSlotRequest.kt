/*
 * Holds a customer id and pre-order time slot to confirm; both mutable and initially null.
 */
package com.evnelia.models.dto

import com.evnelia.models.PreOrderTimeSlot
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class ConfirmPreOrderTimeSlotRequest : Serializable {
    var customerId: Int? = null
    var preOrderTimeSlot: PreOrderTimeSlot? = null
}
