/*
 * Moshi-serialisable payment method holding an id, a numeric payment method ID and a card.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class StripePaymentMethod(
  var id: String,
  var paymentMethodID: Int,
  var card: Card
) : Serializable
