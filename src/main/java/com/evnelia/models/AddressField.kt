/*
 * One named value within an address, sent to and from JSON by the Moshi-generated adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class AddressField : Serializable {
    var addressId: Int? = null
    /**
     * Reading this before it is assigned throws, because lateinit has no default.
     */
    lateinit var fieldName: String
    var label: String? = null
    var fieldValue: String = ""
}
