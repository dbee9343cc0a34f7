package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Built empty and then filled, so a key missing from the JSON keeps the value assigned here.
 * Serializable because it is passed as a navigation argument.
 */
@JsonClass(generateAdapter = true)
class Customer : Serializable {
    /**
     * Plain Int, not Int?, so an absent or defaulted id or branchId is 0, never null.
     */
    var id: Int = 0
    var branchId: Int = 0
    var companyId: Int? = null
    var customerType: String? = null
    var salutation: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var phone: String? = null
    var mobile: String? = null
    var password: String? = null
    var salt: String? = null
    var country: String? = null
    var language: String? = null
    var ipAddress: String? = null
    var internalInfo: String? = null
    var registrationDate: String? = null
    /**
     * The four flags are false unless the JSON sets them.
     */
    var freeDelivery: Boolean = false
    var promotionEmail: Boolean = false
    var promotionSms: Boolean = false
    var receivePushNotification: Boolean = false
    /**
     * Null when the key is absent, as opposed to an empty collection.
     */
    var addresses: Collection<Address>? = null
    var oneSignalCredentials: Collection<OneSignalCredentials>? = null
}
