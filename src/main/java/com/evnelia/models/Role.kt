/*
 * Holds one role name; as a data class, two roles with equal names are equal.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Role(
    val name: String
) : Serializable
