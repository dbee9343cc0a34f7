/*
 * Reads and writes Card objects as JSON objects with Moshi, handling each of its ten properties in
 * the same way. fromJson maps each key through the options table to a local value and Set flag,
 * and skips keys it does not know. After the closing brace it copies onto a fresh Card only the
 * keys that appeared. toJson writes all ten properties in alphabetical key order using the two
 * shared adapters.
 */
package com.evnelia.models.payment.paysafe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
  /**
   * selectName returns the index into this list, which the numbered when branches in fromJson
   * decode, so the order here must stay aligned with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardBin", "cardType",
      "defaultCardIndicator", "holderName", "id", "lastDigits", "merchantRefNum", "paymentToken",
      "singleUseToken", "status")

  /**
   * One string adapter serves nine of the ten keys and yields null for a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardBin")

  /**
   * Uses the boxed Boolean type, so unlike the flags in AuthorizationJsonAdapter a JSON null is
   * accepted and stored as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "defaultCardIndicator")

  /**
   * Capacity 26 fits "GeneratedJsonAdapter(" (21 characters) plus "Card" (4) plus ")" (1).
   */
  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Card").append(')')
  }

  override fun fromJson(reader: JsonReader): Card {
    // The Set flags record which keys appeared: {"id": null} sets idSet and keeps id null, which
    // is then copied onto result.id, while a missing id leaves the constructor's value untouched.
    var cardBin: String? = null
    var cardBinSet: Boolean = false
    var cardType: String? = null
    var cardTypeSet: Boolean = false
    var defaultCardIndicator: Boolean? = null
    var defaultCardIndicatorSet: Boolean = false
    var holderName: String? = null
    var holderNameSet: Boolean = false
    var id: String? = null
    var idSet: Boolean = false
    var lastDigits: String? = null
    var lastDigitsSet: Boolean = false
    var merchantRefNum: String? = null
    var merchantRefNumSet: Boolean = false
    var paymentToken: String? = null
    var paymentTokenSet: Boolean = false
    var singleUseToken: String? = null
    var singleUseTokenSet: Boolean = false
    var status: String? = null
    var statusSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardBin = nullableStringAdapter.fromJson(reader)
          cardBinSet = true
        }
        1 -> {
          cardType = nullableStringAdapter.fromJson(reader)
          cardTypeSet = true
        }
        2 -> {
          defaultCardIndicator = nullableBooleanAdapter.fromJson(reader)
          defaultCardIndicatorSet = true
        }
        3 -> {
          holderName = nullableStringAdapter.fromJson(reader)
          holderNameSet = true
        }
        4 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        5 -> {
          lastDigits = nullableStringAdapter.fromJson(reader)
          lastDigitsSet = true
        }
        6 -> {
          merchantRefNum = nullableStringAdapter.fromJson(reader)
          merchantRefNumSet = true
        }
        7 -> {
          paymentToken = nullableStringAdapter.fromJson(reader)
          paymentTokenSet = true
        }
        8 -> {
          singleUseToken = nullableStringAdapter.fromJson(reader)
          singleUseTokenSet = true
        }
        9 -> {
          status = nullableStringAdapter.fromJson(reader)
          statusSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so extra
          // fields in the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Card() starts every property at null, so a skipped copy and a copied null give the same
    // result here; the flags make a difference only if those defaults change.
    val result = Card()
    if (cardBinSet) {
      result.cardBin = cardBin
    }
    if (cardTypeSet) {
      result.cardType = cardType
    }
    if (defaultCardIndicatorSet) {
      result.defaultCardIndicator = defaultCardIndicator
    }
    if (holderNameSet) {
      result.holderName = holderName
    }
    if (idSet) {
      result.id = id
    }
    if (lastDigitsSet) {
      result.lastDigits = lastDigits
    }
    if (merchantRefNumSet) {
      result.merchantRefNum = merchantRefNum
    }
    if (paymentTokenSet) {
      result.paymentToken = paymentToken
    }
    if (singleUseTokenSet) {
      result.singleUseToken = singleUseToken
    }
    if (statusSet) {
      result.status = status
    }
    return result
  }

  /**
   * A null Card makes this throw NullPointerException instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Card?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the ten keys is written even when its value is null; whether that null pair shows up
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("cardBin")
    nullableStringAdapter.toJson(writer, value_.cardBin)
    writer.name("cardType")
    nullableStringAdapter.toJson(writer, value_.cardType)
    writer.name("defaultCardIndicator")
    nullableBooleanAdapter.toJson(writer, value_.defaultCardIndicator)
    writer.name("holderName")
    nullableStringAdapter.toJson(writer, value_.holderName)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("lastDigits")
    nullableStringAdapter.toJson(writer, value_.lastDigits)
    writer.name("merchantRefNum")
    nullableStringAdapter.toJson(writer, value_.merchantRefNum)
    writer.name("paymentToken")
    nullableStringAdapter.toJson(writer, value_.paymentToken)
    writer.name("singleUseToken")
    nullableStringAdapter.toJson(writer, value_.singleUseToken)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
