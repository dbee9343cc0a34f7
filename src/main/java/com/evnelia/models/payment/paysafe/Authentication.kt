/*
 * Holds card payment authentication data as nullable, mutable properties that start as null, so a
 * JSON adapter can fill only the keys it finds; Moshi generates its adapter, and the class can be
 * passed as Serializable.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class Authentication : Serializable {
    var signatureStatus: String? = null
    var cardID: String? = null
    var paymentToken: String? = null
    var amount:String? = null
    var merchantUrl:String? = null
    var deviceFingerPrintingId: String? = null
    var currency: String? = null
    var status:String? = null
    var threeDEnrollment: String? = null
    var threeDResult: String? = null
    var customerID:Int? = null
    var transID:String? = null
    var customerOrderID: Int? = null
    var paymentMethodID: Int? = null
}
