/*
 * Holds one payment option, including its amounts as BigDecimal and its linked integrations. It is
 * Serializable. When Moshi's generated adapter finds no chargeMode, paymentForm or channel in the
 * JSON, those fields default to 0.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentMethod(
    val id:Int,
    val orderType:String?,
    val status:String?,
    val paymentType:String?,
    val info:String?,
    val charge: BigDecimal?,
    val minimumAmount: BigDecimal?,
    val freeAmount: BigDecimal?,
    val chargeMode:Int? = 0,
    val paymentForm:Int? = 0,
    val channel:Int? = 0,
    val branchIntegration: BranchIntegration?,
    val paymentMethodIntegration: PaymentMethodIntegration?,
    val branchId: Int?,
): Serializable {
}
