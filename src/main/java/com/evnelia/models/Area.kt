/*
 * Serializable area record, every field optional, read and written as JSON through a generated
 * Moshi adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Area(
    val area: String? = null,
    val cityID: Int? = null,
    val name1: String? = null,
    val name2: String? = null,
    val name3: String? = null
) : Serializable
