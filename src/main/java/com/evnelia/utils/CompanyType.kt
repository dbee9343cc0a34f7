/*
 * Upper-case string constants naming three company types, compared as plain text.
 */
package com.evnelia.utils

object CompanyType {
    const val RESTAURANT = "RESTAURANT"
    const val PORTAL = "PORTAL"
    const val GROCERYPORTAL = "GROCERYPORTAL"
}
