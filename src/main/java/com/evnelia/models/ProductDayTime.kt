package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class ProductDayTime : Serializable {
    /**
     * Setters are private, so the adapter in ProductDayTimeJsonAdapter reads and writes no
     * properties of this class.
     */
    var day: Int? = null
        private set
    var productDayTimeSlots: Collection<ProductDayTimeSlot>? = null
        private set
}
