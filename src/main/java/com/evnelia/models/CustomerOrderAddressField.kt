/*
 * Describes one named address field with an optional label, a value that defaults to empty, and an
 * optional owning address id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Moshi generates this class's JSON adapter.
 */
@JsonClass(generateAdapter = true)
class CustomerOrderAddressField(var fieldName: String,
                                var label : String? = null,
                                var fieldValue : String = "",
                                val customerOrderAddressId : Int? = null): Serializable {
}
