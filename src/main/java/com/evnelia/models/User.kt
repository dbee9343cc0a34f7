/*
 * Serializable user record with login fields, names, roles and store IDs, mapped to JSON through
 * Moshi.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class User(
  val id: Int,
  val email: String,
  val username: String,
  val password: String,
  val firstName: String,
  val lastName: String,
  val roles: Collection<Role>,
  val storeIds: Collection<Int>
) : Serializable
