package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Both fields are mutable and nullable, so the adapter can fill them in after calling the
 * no-argument constructor.
 */
@JsonClass(generateAdapter = true)
class OneSignalCredentials : Serializable {
    var customerID: Int? = null
    var playerID: String? = null
}
