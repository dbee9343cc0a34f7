/*
 * String constants, each equal to its own name, used as workflow parameter values.
 */
package com.evnelia.utils

object WorkFlowParamValue {
    const val geo = "geo"
    const val geo_no_map = "geo_no_map"
    const val home = "home"
    const val store_listing = "store_listing"
    const val autocomplete_only = "autocomplete_only"
    const val zipcode2_no_geo = "zipcode2_no_geo"
}
