package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
class ProductDayTime : Serializable {
    /**
     * The setters are internal, so only this module (ProductDayTimeJsonAdapter) sets these values.
     */
    var day: Int? = null
        internal set
    var productDayTimeSlots: Collection<ProductDayTimeSlot>? = null
        internal set
}
