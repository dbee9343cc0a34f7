/*
 * Extends AbstractOpeningTime with a nullable, mutable collection of DateTimeSlot entries, and
 * asks Moshi to generate its JSON adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class DateOpeningTime: AbstractOpeningTime(), Serializable {
    var dateTimeSlots: MutableCollection<DateTimeSlot>? = null

    val specificDate: String? = null
}
