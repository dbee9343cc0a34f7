/*
 * Adds a nullable productDayTimeId to the fields of AbstractTimeSlot.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ProductDayTimeSlot : AbstractTimeSlot() {
    var productDayTimeId: Int? = null
}
