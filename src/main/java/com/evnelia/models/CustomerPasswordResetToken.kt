/*
 * A customer's password reset token, its expiry date as text, and a used flag.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class CustomerPasswordResetToken : Serializable {
    var customerId: Int? = null
    var token: String? = null
    var expiryDate: String? = null
    var isTokenUsed: Boolean = false
}
