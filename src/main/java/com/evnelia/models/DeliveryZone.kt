/*
 * A Serializable delivery zone record with read-only properties and a generated Moshi adapter. Its
 * only non-null properties are four BigDecimal values: minimumDelivery, minimumFreeDelivery,
 * lessThanFreeDeliveryCharge and deliveryFee. All the naming, zip code, radius, location and
 * branch fields may be null.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class DeliveryZone (
        val name : String? ,
        val type : String? ,
        val minimumDelivery : BigDecimal ,
        val minimumFreeDelivery : BigDecimal,
        val lessThanFreeDeliveryCharge : BigDecimal,
        val deliveryFee : BigDecimal ,
        val zipCode : String? ,
        val firstPartZipCode : String? ,
        val secondPartZipCode : String? ,
        val radius : BigDecimal? ,
        val  radiusUnit : String? ,
        val city : String? ,
        val area : String? ,
        val coordinates : Collection<Coordinate>? ,
        val branchId : Int?
    ) : Serializable
