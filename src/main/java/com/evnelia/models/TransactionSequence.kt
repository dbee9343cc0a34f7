/*
 * Serializable holder for a single required sequence ID string.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class TransactionSequence(
  val sequenceID: String
) : Serializable
