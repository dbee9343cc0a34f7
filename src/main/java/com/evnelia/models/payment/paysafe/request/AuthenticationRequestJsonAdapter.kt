/*
 * Converts AuthenticationRequest objects to and from JSON with Moshi, using four required keys:
 * amount, currency, card and deviceFingerprintingId. fromJson reads each key into a local and
 * skips unknown keys. It builds the request only after the object closes, so an explicit null or
 * an absent key ends in an exception. toJson writes the four keys in a fixed order and passes the
 * card to a Card adapter taken from the same Moshi instance.
 */
package com.evnelia.models.payment.paysafe.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthenticationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AuthenticationRequest>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "currency",
            "card", "deviceFingerprintingId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "amount")

    private val cardAdapter: JsonAdapter<AuthenticationRequest.Card> =
            moshi.adapter(AuthenticationRequest.Card::class.java, emptySet(), "card")

    /**
     * The capacity 43 is the exact length of the text built: 21 for the prefix, 21 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AuthenticationRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthenticationRequest {
        var amount: String? = null
        var currency: String? = null
        var card: AuthenticationRequest.Card? = null
        var deviceFingerprintingId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate key overwrites the earlier value, while an explicit null
                // throws at once.
                0 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency",
                        reader)
                2 -> card = cardAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card", "card", reader)
                3 -> deviceFingerprintingId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deviceFingerprintingId", "deviceFingerprintingId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs only after the whole object is read, so a missing key such as card is reported
        // at the end.
        return AuthenticationRequest(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
                card = card ?: throw Util.missingProperty("card", "card", reader),
                deviceFingerprintingId = deviceFingerprintingId ?: throw
                        Util.missingProperty("deviceFingerprintingId", "deviceFingerprintingId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthenticationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("currency")
        stringAdapter.toJson(writer, value_.currency)
        writer.name("card")
        cardAdapter.toJson(writer, value_.card)
        writer.name("deviceFingerprintingId")
        stringAdapter.toJson(writer, value_.deviceFingerprintingId)
        writer.endObject()
    }
}
