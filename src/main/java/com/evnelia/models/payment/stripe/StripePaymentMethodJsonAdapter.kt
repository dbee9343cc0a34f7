/*
 * Converts StripePaymentMethod objects to and from JSON with Moshi, where all three keys are
 * required and non-null. fromJson collects id, paymentMethodID and the nested card into locals,
 * skips unknown keys, and constructs the object only after endObject. The nested card is handled
 * by the Card adapter obtained from the same Moshi instance. toJson writes the keys in the order
 * id, paymentMethodID, card.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StripePaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<StripePaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "paymentMethodID", "card")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "paymentMethodID")

  private val cardAdapter: JsonAdapter<Card> = moshi.adapter(Card::class.java, emptySet(),
      "card")

  public override fun toString(): String {
    // 41 is the length of "GeneratedJsonAdapter(StripePaymentMethod)": 21 + 19 + 1.
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("StripePaymentMethod").append(')') }
  }

  public override fun fromJson(reader: JsonReader): StripePaymentMethod {
    var id: String? = null
    var paymentMethodID: Int? = null
    var card: Card? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null on any key throws immediately through unexpectedNull, and a later duplicate
        // key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> paymentMethodID = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("paymentMethodID", "paymentMethodID", reader)
        2 -> card = cardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card", "card", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported here and checked in the order id, paymentMethodID, card, so a body
    // lacking both id and card fails on id.
    return StripePaymentMethod(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        paymentMethodID = paymentMethodID ?: throw Util.missingProperty("paymentMethodID",
            "paymentMethodID", reader),
        card = card ?: throw Util.missingProperty("card", "card", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StripePaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("paymentMethodID")
    intAdapter.toJson(writer, value_.paymentMethodID)
    writer.name("card")
    cardAdapter.toJson(writer, value_.card)
    writer.endObject()
  }
}
