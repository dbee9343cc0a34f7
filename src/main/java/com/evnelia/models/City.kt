/*
 * Holds a city string, a country ID and three name fields, all nullable and null by default,
 * marked for Moshi's generated adapter and Java serialization.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class City(
        val city: String? = null,
        val countryID: Int? = null,
        val name1: String? = null,
        val name2: String? = null,
        val name3: String? = null
) : Serializable
