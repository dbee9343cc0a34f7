/*
 * Mutable model with a nullable delivery zone id, and latitude and longtitude kept as strings.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Coordinate : Persistable() {
    var deliveryZoneId: Int? = null
    var latitude: String? = null
    var longtitude: String? = null
}
