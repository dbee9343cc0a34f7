/*
 * Mutable, serializable service settings; generateAdapter lets Moshi use ServiceJsonAdapter, whose
 * reads keep these initial values for absent keys.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Service : Serializable {
    var orderType: String? = null
    var orderTime = 0
    var minsBeforeClose = 0
    var active = false
    var servingNow = false
    var hasPreOrdering = false
    var orderForNow = false
    var hasPreOrderSettings = false
    var branchId: Int? = null
}
