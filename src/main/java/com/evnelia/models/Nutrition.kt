package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The setters are internal, so nothing outside this module can change these values after
 * construction.
 */
@JsonClass(generateAdapter = true)
class Nutrition : Serializable {
    var name: String? = null
        internal set
    var productID: Int? = null
        internal set
    var value: String? = null
        internal set
}
