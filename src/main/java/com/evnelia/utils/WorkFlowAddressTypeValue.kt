/*
 * String constants, each equal to its own name, used as workflow address type values.
 */
package com.evnelia.utils

object WorkFlowAddressTypeValue {
    const val none = "none"
    const val search_by_city_area = "search_by_city_area"
    const val google_map_view = "google_map_view"
    const val search_by_postcode = "search_by_postcode"
    const val search_by_postcode_lat_long = "search_by_postcode_lat_long"
}
