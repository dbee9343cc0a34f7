/*
 * Holds the display and validation settings for one address field as mutable, nullable properties
 * that default to null, with a Moshi-generated JSON adapter and Java serialization.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AddressFieldRule(
        var fieldName: String? = null,
        var label: String? = null,
        var display: Boolean? = null,
        var required: Boolean? = null,
        var minLength: Int? = null,
        var maxLength: Int? = null,
        var userInterfaceClass: String? = null,
        var userInterfaceType: String? = null,
        var position: Int? = null,
        var parent: Int? = null,
        var companyId: Int? = null
) : Serializable
