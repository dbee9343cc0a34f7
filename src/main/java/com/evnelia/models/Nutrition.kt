package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The setters are private, so nothing outside this class can change these values after
 * construction.
 */
@JsonClass(generateAdapter = true)
class Nutrition : Serializable {
    var name: String? = null
        private set
    var productID: Int? = null
        private set
    var value: String? = null
        private set
}
