/*
 * String labels naming the kinds of address: home, office and apartment.
 */
package com.evnelia.utils

object AddressType {
    const val HOME = "Home"
    const val OFFICE = "Office"
    const val APARTMENT = "Apartment"
}
