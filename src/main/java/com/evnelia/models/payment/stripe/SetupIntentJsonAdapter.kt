/*
 * Converts SetupIntent objects to and from JSON objects with Moshi. fromJson matches each key
 * against a fixed name list, reads the values through shared string and nullable-int adapters,
 * skips unknown keys, and builds the object only after the closing brace. toJson writes the same
 * three keys in the same order. The nested adapters are created once per instance and reused on
 * every call.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SetupIntentJsonAdapter(moshi: Moshi) : JsonAdapter<SetupIntent>() {
  /**
   * The indices 0, 1 and 2 follow this order and select the branches of the when in fromJson, so
   * reordering the names without the branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "clientSecret",
      "paymentMethodID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentMethodID")

  public override fun toString(): String {
    // The capacity 33 is the exact length of "GeneratedJsonAdapter(SetupIntent)": 21 + 11 + 1.
    return buildString(33) {
      append("GeneratedJsonAdapter(").append("SetupIntent").append(')') }
  }

  public override fun fromJson(reader: JsonReader): SetupIntent {
    var id: String? = null
    var clientSecret: String? = null
    var paymentMethodID: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or clientSecret throws at once, while a missing key is caught later
        // at construction; a repeated key keeps its last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> clientSecret = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("clientSecret", "clientSecret", reader)
        2 -> paymentMethodID = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetupIntent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "clientSecret",
            reader),
        paymentMethodID = paymentMethodID
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SetupIntent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("clientSecret")
    stringAdapter.toJson(writer, value_.clientSecret)
    writer.name("paymentMethodID")
    nullableIntAdapter.toJson(writer, value_.paymentMethodID)
    writer.endObject()
  }
}
