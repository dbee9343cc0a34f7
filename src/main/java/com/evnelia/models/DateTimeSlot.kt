/*
 * Extends AbstractTimeSlot with a nullable dateOpeningTimeId and asks Moshi to generate its
 * adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class DateTimeSlot: AbstractTimeSlot(), Serializable {
    var dateOpeningTimeId: Int? = null
}
