/*
 * Holds the string key used for an address's coordinates field.
 */
package com.evnelia.utils

object AddressFieldName {
    const val coordinates = "coordinates"
}
