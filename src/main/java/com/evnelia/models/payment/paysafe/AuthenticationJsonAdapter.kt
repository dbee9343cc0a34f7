/*
 * Maps Authentication to and from a JSON object whose fourteen keys match its property names.
 * fromJson walks the object once: it matches each key against a fixed options table, holds the
 * value in a local variable with a presence flag, and then copies only the present values onto a
 * newly built Authentication. One string adapter and one integer adapter come from the Moshi
 * instance at construction and are reused for every call. toJson writes every key in the same
 * alphabetical order as the options table.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthenticationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Authentication>() {
  /**
   * Each name's position here is the number selectName returns, so the when branches in fromJson
   * depend on this exact order; inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "amount",
      "cardID",
      "currency",
      "customerID",
      "customerOrderID",
      "deviceFingerPrintingId",
      "merchantUrl",
      "paymentMethodID",
      "paymentToken",
      "signatureStatus",
      "status",
      "threeDEnrollment",
      "threeDResult",
      "transID")

  /**
   * Shared by all eleven string properties, not just amount.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "amount")

  /**
   * javaObjectType requests the boxed Integer adapter, so JSON null maps to a null Int; it serves
   * customerID, customerOrderID and paymentMethodID.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "customerID")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Authentication").append(')') }

  override fun fromJson(reader: JsonReader): Authentication {
    var amount: String? = null
    // Each _set flag records whether its key appeared, so an explicit JSON null can be told apart
    // from a missing key.
    var amount_set = false
    var cardID: String? = null
    var cardID_set = false
    var currency: String? = null
    var currency_set = false
    var customerID: Int? = null
    var customerID_set = false
    var customerOrderID: Int? = null
    var customerOrderID_set = false
    var deviceFingerPrintingId: String? = null
    var deviceFingerPrintingId_set = false
    var merchantUrl: String? = null
    var merchantUrl_set = false
    var paymentMethodID: Int? = null
    var paymentMethodID_set = false
    var paymentToken: String? = null
    var paymentToken_set = false
    var signatureStatus: String? = null
    var signatureStatus_set = false
    var status: String? = null
    var status_set = false
    var threeDEnrollment: String? = null
    var threeDEnrollment_set = false
    var threeDResult: String? = null
    var threeDResult_set = false
    var transID: String? = null
    var transID_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key; for example, a
      // "paymentMethodID" key yields 7 and is read as a nullable Int.
      when (reader.selectName(options)) {
        0 -> {
          amount = nullableStringAdapter.fromJson(reader)
          amount_set = true
        }
        1 -> {
          cardID = nullableStringAdapter.fromJson(reader)
          cardID_set = true
        }
        2 -> {
          currency = nullableStringAdapter.fromJson(reader)
          currency_set = true
        }
        3 -> {
          // A value such as 1.5 or true makes this read throw rather than be skipped.
          customerID = nullableIntAdapter.fromJson(reader)
          customerID_set = true
        }
        4 -> {
          customerOrderID = nullableIntAdapter.fromJson(reader)
          customerOrderID_set = true
        }
        5 -> {
          deviceFingerPrintingId = nullableStringAdapter.fromJson(reader)
          deviceFingerPrintingId_set = true
        }
        6 -> {
          merchantUrl = nullableStringAdapter.fromJson(reader)
          merchantUrl_set = true
        }
        7 -> {
          paymentMethodID = nullableIntAdapter.fromJson(reader)
          paymentMethodID_set = true
        }
        8 -> {
          paymentToken = nullableStringAdapter.fromJson(reader)
          paymentToken_set = true
        }
        9 -> {
          signatureStatus = nullableStringAdapter.fromJson(reader)
          signatureStatus_set = true
        }
        10 -> {
          status = nullableStringAdapter.fromJson(reader)
          status_set = true
        }
        11 -> {
          threeDEnrollment = nullableStringAdapter.fromJson(reader)
          threeDEnrollment_set = true
        }
        12 -> {
          threeDResult = nullableStringAdapter.fromJson(reader)
          threeDResult_set = true
        }
        13 -> {
          transID = nullableStringAdapter.fromJson(reader)
          transID_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader aligned on the next name, so extra fields,
          // even nested objects, are consumed and discarded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties whose key was absent keep the constructor's null; if a key repeats, the later
    // value wins because the local was overwritten.
    return Authentication().apply {
      if (amount_set) {
        this.amount = amount
      }
      if (cardID_set) {
        this.cardID = cardID
      }
      if (currency_set) {
        this.currency = currency
      }
      if (customerID_set) {
        this.customerID = customerID
      }
      if (customerOrderID_set) {
        this.customerOrderID = customerOrderID
      }
      if (deviceFingerPrintingId_set) {
        this.deviceFingerPrintingId = deviceFingerPrintingId
      }
      if (merchantUrl_set) {
        this.merchantUrl = merchantUrl
      }
      if (paymentMethodID_set) {
        this.paymentMethodID = paymentMethodID
      }
      if (paymentToken_set) {
        this.paymentToken = paymentToken
      }
      if (signatureStatus_set) {
        this.signatureStatus = signatureStatus
      }
      if (status_set) {
        this.status = status
      }
      if (threeDEnrollment_set) {
        this.threeDEnrollment = threeDEnrollment
      }
      if (threeDResult_set) {
        this.threeDResult = threeDResult
      }
      if (transID_set) {
        this.transID = transID
      }
    }
  }

  /**
   * Every call writes the keys in alphabetical order; for a null property the delegate issues
   * nullValue, which the writer drops together with the name unless serializeNulls is on.
   */
  override fun toJson(writer: JsonWriter, value_: Authentication?) {
    if (value_ == null) {
      // Null is rejected at the top level; callers that need it must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("cardID")
    nullableStringAdapter.toJson(writer, value_.cardID)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.name("customerID")
    nullableIntAdapter.toJson(writer, value_.customerID)
    writer.name("customerOrderID")
    nullableIntAdapter.toJson(writer, value_.customerOrderID)
    writer.name("deviceFingerPrintingId")
    nullableStringAdapter.toJson(writer, value_.deviceFingerPrintingId)
    writer.name("merchantUrl")
    nullableStringAdapter.toJson(writer, value_.merchantUrl)
    writer.name("paymentMethodID")
    nullableIntAdapter.toJson(writer, value_.paymentMethodID)
    writer.name("paymentToken")
    nullableStringAdapter.toJson(writer, value_.paymentToken)
    writer.name("signatureStatus")
    nullableStringAdapter.toJson(writer, value_.signatureStatus)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("threeDEnrollment")
    nullableStringAdapter.toJson(writer, value_.threeDEnrollment)
    writer.name("threeDResult")
    nullableStringAdapter.toJson(writer, value_.threeDResult)
    writer.name("transID")
    nullableStringAdapter.toJson(writer, value_.transID)
    writer.endObject()
  }
}
