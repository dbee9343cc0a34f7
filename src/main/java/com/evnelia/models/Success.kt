/*
 * Carries one optional success flag, null when not given.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Success(

        val successful: Boolean? = null


) : Serializable
