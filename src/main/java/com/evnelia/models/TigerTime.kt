package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * A point in time as the server splits it into parts. Date and time parts arrive as text; only the
 * ids and the numerical day are numbers.
 */
@JsonClass(generateAdapter = true)
class TigerTime : Serializable {
    /**
     * Every property is nullable with a null default, so any key may be absent without failing the
     * parse.
     */
    var id: Int? = null
    var parentId: Int? = null
    var parentType: String? = null
    var date: String? = null
    var dateTime: String? = null
    var day: String? = null
    var dayNumerical: Int? = null
    var week: String? = null
    var month: String? = null
    var year: String? = null
    var time: String? = null
    var hours: String? = null
    var minutes: String? = null
    var timeZoneID: String? = null
}
