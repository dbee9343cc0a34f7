/*
 * Converts AuthenticationResponse to and from a JSON object with three nullable string keys, id,
 * sdkChallengePayload and status, through one shared string adapter. fromJson records which keys
 * were present and assigns only those onto a new instance, discarding unknown keys; toJson writes
 * all three names in a fixed order.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticationResponse>() {
  /**
   * selectName returns 0, 1 or 2 for id, sdkChallengePayload and status, which is the order the
   * when below relies on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sdkChallengePayload", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AuthenticationResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthenticationResponse {
    var id: String? = null
    var id_set = false
    var sdkChallengePayload: String? = null
    var sdkChallengePayload_set = false
    var status: String? = null
    var status_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          id_set = true
        }
        1 -> {
          sdkChallengePayload = nullableStringAdapter.fromJson(reader)
          sdkChallengePayload_set = true
        }
        2 -> {
          status = nullableStringAdapter.fromJson(reader)
          status_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discarding the whole value lets the payload gain fields without breaking parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appeared with JSON null still overwrites the property with null, while a missing
    // key leaves the constructor default.
    return AuthenticationResponse().apply {
      if (id_set) {
        this.id = id
      }
      if (sdkChallengePayload_set) {
        this.sdkChallengePayload = sdkChallengePayload
      }
      if (status_set) {
        this.status = status
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthenticationResponse?) {
    // Rejects a null top-level value; use nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("sdkChallengePayload")
    nullableStringAdapter.toJson(writer, value_.sdkChallengePayload)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
