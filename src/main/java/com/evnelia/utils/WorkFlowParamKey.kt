/*
 * String constants, each equal to its own name, used as workflow parameter keys;
 * WorkFlowParamValue holds string values written in the same style.
 */
package com.evnelia.utils

object WorkFlowParamKey {
    const val store_search_pin_my_location = "store_search_pin_my_location"
    const val store_search_map_service = "store_search_map_service"
    const val add_address_pin_my_location = "add_address_pin_my_location"
    const val add_address_map_service = "add_address_map_service"
    const val address_view = "address_view"
    const val default_view = "default_view"

    const val list_businesscategories_layout = "list_businesscategories_layout"
}
