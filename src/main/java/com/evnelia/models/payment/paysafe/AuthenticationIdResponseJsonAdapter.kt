/*
 * Converts AuthenticationIdResponse to and from a JSON object with one nullable string key,
 * status. fromJson skips every other key and assigns status only when that key appeared; toJson
 * always emits the status name.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationIdResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthenticationIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AuthenticationIdResponse").append(')') }

  override fun fromJson(reader: JsonReader): AuthenticationIdResponse {
    var status: String? = null
    // The flag separates an absent key, which leaves whatever the no-argument constructor set,
    // from an explicit JSON null, which does assign null.
    var status_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = nullableStringAdapter.fromJson(reader)
          status_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthenticationIdResponse().apply {
      if (status_set) {
        this.status = status
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: AuthenticationIdResponse?) {
    if (value_ == null) {
      // A null top-level value throws here instead of being written; callers wanting null output
      // must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
