/*
 * Moshi-serialisable record pairing customerId with stripeCustomerId, where id is optional and
 * defaults to null.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class StripeUser(
  val customerId:		Int,
  var stripeCustomerId:	String,
  var id:				Int? = null
) : Serializable
