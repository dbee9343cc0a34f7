/*
 * Holds a business category that Moshi can parse and Java serialization can store; it sorts by
 * ascending id alone.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BusinessCategory(
  val active: Boolean,
  val companyId: Int,
  val iconUrl: String?,
  val id: Int,
  val name: String
) : Serializable, Comparable<BusinessCategory> {

    override fun compareTo(businessCategory: BusinessCategory): Int = id.compareTo(businessCategory.id)
}
