/*
 * String constants naming how a delivery zone is defined: radius in miles or kilometres, polygons,
 * zip or post codes, and city areas.
 */
package com.evnelia.utils

object DeliveryZoneType {
    const val RADIUS_MILES = "RADIUS_MILES"
    const val RADIUS_KILOMETRES = "RADIUS_KILOMETRES"
    const val POLYGON = "POLYGON"
    const val ZIPCODE = "ZIPCODE"
    const val ZIPCODE2 = "ZIPCODE2"
    const val CITYAREA = "CITYAREA"
    const val postCode = "postCode"
    const val CITYPOLYGON = "CITYPOLYGON"
}
