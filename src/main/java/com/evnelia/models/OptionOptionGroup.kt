/*
 * Serializable holder of a group key, two nullable ids and two flags, all defaulted, with a
 * generated Moshi adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class OptionOptionGroup(
        val groupKey: String? = null,
        val optionId: Int? = null,
        val optionGroupId: Int? = null,
        val active: Boolean = false,
        val archive: Boolean = false
) : Serializable
