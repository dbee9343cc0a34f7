/*
 * A Serializable AbstractTimeSlot with one nullable dayOpeningTimeId and a generated Moshi
 * adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class DayTimeSlot : AbstractTimeSlot(), Serializable {
    var dayOpeningTimeId: Int? = null
}
