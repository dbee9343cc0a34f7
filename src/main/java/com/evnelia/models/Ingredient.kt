/*
 * Read-only holder of three names, an archive flag defaulting to false and a nullable company id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Ingredient : Serializable {
    val name1: String? = null

    val name2: String? = null

    val name3: String? = null

    val archive: Boolean = false

    val companyID: Int? = null
}
