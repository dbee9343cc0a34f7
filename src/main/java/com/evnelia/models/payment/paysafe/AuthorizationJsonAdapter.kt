/*
 * Converts Authorization objects to and from JSON objects with Moshi. fromJson looks up each key
 * in the options table and reads its value into a local variable, using one of four shared type
 * adapters. It skips keys it does not know. Only then does it build an Authorization with the
 * no-argument constructor and copy in the values that were present. toJson writes all twelve
 * properties back under the same key names in a fixed order. Between calls the adapter holds only
 * the options table and the adapters made at construction.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AuthorizationJsonAdapter(moshi: Moshi) : JsonAdapter<Authorization>() {
  /**
   * selectName returns a key's position in this list, and the numbered when branches in fromJson
   * depend on this exact order, so inserting a name here shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "billingCountry",
      "billingPostcode", "customerID", "customerIp", "customerOrderID", "isReuseCard",
      "isSaveCard", "paymentMethodID", "securityCode", "status", "transID")

  /**
   * Each adapter is fetched once and shared by every property of its type; the string adapter, for
   * example, serves six keys.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "billingCountry")

  /**
   * Uses the boxed Integer type so a JSON null reads as null; it serves customerID,
   * customerOrderID and paymentMethodID.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "customerID")

  /**
   * Bound to the primitive boolean type, so a JSON null for isReuseCard or isSaveCard ends in an
   * exception rather than a null value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isReuseCard")

  /**
   * Capacity 35 fits "GeneratedJsonAdapter(" (21 characters) plus "Authorization" (13) plus ")"
   * (1).
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("Authorization").append(')')
  }

  override fun fromJson(reader: JsonReader): Authorization {
    // Each property gets a value and a Set flag, which separates a key given as JSON null from a
    // key that never appeared: for {"amount": null} amountSet becomes true and amount is later
    // written as null, while for {} the flag stays false and the constructor's value is kept.
    var amount: BigDecimal? = null
    var amountSet: Boolean = false
    var billingCountry: String? = null
    var billingCountrySet: Boolean = false
    var billingPostcode: String? = null
    var billingPostcodeSet: Boolean = false
    var customerID: Int? = null
    var customerIDSet: Boolean = false
    var customerIp: String? = null
    var customerIpSet: Boolean = false
    var customerOrderID: Int? = null
    var customerOrderIDSet: Boolean = false
    // These two need no Set flag because a value that was read can never be null, so null here
    // only means the key was absent.
    var isReuseCard: Boolean? = null
    var isSaveCard: Boolean? = null
    var paymentMethodID: Int? = null
    var paymentMethodIDSet: Boolean = false
    var securityCode: String? = null
    var securityCodeSet: Boolean = false
    var status: String? = null
    var statusSet: Boolean = false
    var transID: String? = null
    var transIDSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          amount = nullableBigDecimalAdapter.fromJson(reader)
          amountSet = true
        }
        1 -> {
          billingCountry = nullableStringAdapter.fromJson(reader)
          billingCountrySet = true
        }
        2 -> {
          billingPostcode = nullableStringAdapter.fromJson(reader)
          billingPostcodeSet = true
        }
        3 -> {
          customerID = nullableIntAdapter.fromJson(reader)
          customerIDSet = true
        }
        4 -> {
          customerIp = nullableStringAdapter.fromJson(reader)
          customerIpSet = true
        }
        5 -> {
          customerOrderID = nullableIntAdapter.fromJson(reader)
          customerOrderIDSet = true
        }
        6 -> {
          isReuseCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReuseCard",
              "isReuseCard", reader)
        }
        7 -> {
          isSaveCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSaveCard",
              "isSaveCard", reader)
        }
        8 -> {
          paymentMethodID = nullableIntAdapter.fromJson(reader)
          paymentMethodIDSet = true
        }
        9 -> {
          securityCode = nullableStringAdapter.fromJson(reader)
          securityCodeSet = true
        }
        10 -> {
          status = nullableStringAdapter.fromJson(reader)
          statusSet = true
        }
        11 -> {
          transID = nullableStringAdapter.fromJson(reader)
          transIDSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the unknown key's whole value, nested objects included, so the next
          // hasNext check starts at the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is created only after endObject succeeds, so an exception anywhere in the input
    // leaves no partly filled Authorization.
    val result = Authorization()
    if (amountSet) {
      result.amount = amount
    }
    if (billingCountrySet) {
      result.billingCountry = billingCountry
    }
    if (billingPostcodeSet) {
      result.billingPostcode = billingPostcode
    }
    if (customerIDSet) {
      result.customerID = customerID
    }
    if (customerIpSet) {
      result.customerIp = customerIp
    }
    if (customerOrderIDSet) {
      result.customerOrderID = customerOrderID
    }
    // An absent flag falls back to whatever value the Authorization constructor already set, so
    // the property is reassigned to itself.
    result.isReuseCard = isReuseCard ?: result.isReuseCard
    result.isSaveCard = isSaveCard ?: result.isSaveCard
    if (paymentMethodIDSet) {
      result.paymentMethodID = paymentMethodID
    }
    if (securityCodeSet) {
      result.securityCode = securityCode
    }
    if (statusSet) {
      result.status = status
    }
    if (transIDSet) {
      result.transID = transID
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Authorization?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written whether or not it is null; whether a null property's key appears
    // in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("billingCountry")
    nullableStringAdapter.toJson(writer, value_.billingCountry)
    writer.name("billingPostcode")
    nullableStringAdapter.toJson(writer, value_.billingPostcode)
    writer.name("customerID")
    nullableIntAdapter.toJson(writer, value_.customerID)
    writer.name("customerIp")
    nullableStringAdapter.toJson(writer, value_.customerIp)
    writer.name("customerOrderID")
    nullableIntAdapter.toJson(writer, value_.customerOrderID)
    writer.name("isReuseCard")
    booleanAdapter.toJson(writer, value_.isReuseCard)
    writer.name("isSaveCard")
    booleanAdapter.toJson(writer, value_.isSaveCard)
    writer.name("paymentMethodID")
    nullableIntAdapter.toJson(writer, value_.paymentMethodID)
    writer.name("securityCode")
    nullableStringAdapter.toJson(writer, value_.securityCode)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("transID")
    nullableStringAdapter.toJson(writer, value_.transID)
    writer.endObject()
  }
}
