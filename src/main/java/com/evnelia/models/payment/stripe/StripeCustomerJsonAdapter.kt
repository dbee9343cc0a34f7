/*
 * Converts StripeCustomer objects to and from JSON with Moshi, treating all five keys as optional
 * and nullable. fromJson records each value together with a flag saying the key was seen. It then
 * creates a StripeCustomer with its no-argument constructor and assigns only the flagged
 * properties. toJson always writes all five keys in a fixed order, with null values passed to the
 * writer as they are.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StripeCustomerJsonAdapter(moshi: Moshi) : JsonAdapter<StripeCustomer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("defaultSource", "email", "id",
      "paymentMethodID", "token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultSource")

  /**
   * The boxed Integer class is requested so that a JSON null reads as null rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paymentMethodID")

  public override fun toString(): String {
    // 36 is the length of "GeneratedJsonAdapter(StripeCustomer)": 21 + 14 + 1.
    return buildString(36) {
      append("GeneratedJsonAdapter(").append("StripeCustomer").append(')') }
  }

  public override fun fromJson(reader: JsonReader): StripeCustomer {
    var defaultSource: String? = null
    var email: String? = null
    var id: String? = null
    var paymentMethodID: Int? = null
    var token: String? = null
    // The flags separate an absent key from an explicit null: for {"email": null} email is
    // assigned null, while for {} email keeps whatever StripeCustomer() gave it.
    var defaultSourceSet = false
    var emailSet = false
    var idSet = false
    var paymentMethodIDSet = false
    var tokenSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, and a key seen twice keeps its second value.
      when (reader.selectName(options)) {
        0 -> {
          defaultSource = nullableStringAdapter.fromJson(reader)
          defaultSourceSet = true
        }
        1 -> {
          email = nullableStringAdapter.fromJson(reader)
          emailSet = true
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> {
          paymentMethodID = nullableIntAdapter.fromJson(reader)
          paymentMethodIDSet = true
        }
        4 -> {
          token = nullableStringAdapter.fromJson(reader)
          tokenSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties are assigned after construction, so they must stay mutable and the class must
    // keep a no-argument constructor.
    return StripeCustomer().apply {
      if (defaultSourceSet) {
        this.defaultSource = defaultSource
      }
      if (emailSet) {
        this.email = email
      }
      if (idSet) {
        this.id = id
      }
      if (paymentMethodIDSet) {
        this.paymentMethodID = paymentMethodID
      }
      if (tokenSet) {
        this.token = token
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StripeCustomer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("defaultSource")
    nullableStringAdapter.toJson(writer, value_.defaultSource)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("paymentMethodID")
    nullableIntAdapter.toJson(writer, value_.paymentMethodID)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.endObject()
  }
}
