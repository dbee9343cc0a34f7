/*
 * Carries card payment authorization data as nullable, mutable properties, with amount as a
 * BigDecimal and two Boolean flags that default to false; Moshi generates its adapter, and the
 * class is Serializable.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Authorization : Serializable {
    var amount: BigDecimal? = null
    var status:String? = null
    var customerID:Int? = null
    var transID:String? = null
    var billingPostcode:String? = null
    var billingCountry:String? = null
    var securityCode: String? = null
    var isReuseCard = false
    var isSaveCard = false
    var customerOrderID: Int? = null
    var paymentMethodID: Int? = null
    var customerIp: String? = null
}
