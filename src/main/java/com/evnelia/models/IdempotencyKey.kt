/*
 * Mutable holder of a charge id, a customer id, a key string and two creation-date strings, all
 * null by default, with a Moshi-generated adapter.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class IdempotencyKey : Serializable {
    var chargeID: String? = null
    var customerID: Int? = null
    var idempotencyKey: String? = null
    var customerDateCreated: String? = null
    var systemDateCreated: String? = null
}
