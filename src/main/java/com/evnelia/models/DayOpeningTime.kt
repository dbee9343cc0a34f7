/*
 * Extends AbstractOpeningTime with a day value required by the constructor and a nullable
 * DayTimeSlot list.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class DayOpeningTime(val day: Int): AbstractOpeningTime(), Serializable {
    var dayTimeSlots: List<DayTimeSlot>? = null
}
