/*
 * Converts Card objects to and from JSON with Moshi. fromJson reads the nine keys into nullable
 * locals, skips unknown keys and builds the Card after the object closes. id, country and
 * description may be null or absent, while the other six fields throw when they are null or
 * missing. toJson writes all nine keys in a fixed order and passes the checks to an adapter for
 * PaymentMethod.Card.Checks taken from the same Moshi instance.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.stripe.android.model.PaymentMethod

class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
    /**
     * Key positions here are the indexes that selectName returns, and they match the numbered
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "brand",
            "checks", "country", "description", "expMonth", "expYear", "fingerprint",
            "last4")

    /**
     * Shared by the three nullable text fields; it passes JSON null through instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by brand, fingerprint and last4, whose nulls are rejected by the checks in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "brand")

    private val checksAdapter: JsonAdapter<PaymentMethod.Card.Checks> =
            moshi.adapter(PaymentMethod.Card.Checks::class.java, emptySet(), "checks")

    /**
     * Built for the primitive long type and shared by expMonth and expYear.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expMonth")

    /**
     * 26 is the exact length: 21 for the prefix, 4 for Card and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Card").append(')')
    }

    override fun fromJson(reader: JsonReader): Card {
        var id: String? = null
        var brand: String? = null
        var checks: PaymentMethod.Card.Checks? = null
        var country: String? = null
        var description: String? = null
        // Boxed so that null can mark a key not yet seen, since a primitive Long has no such
        // value.
        var expMonth: Long? = null
        var expYear: Long? = null
        var fingerprint: String? = null
        var last4: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nullable fields take an explicit null as it is, which leaves the local null just
                // as if the key were absent.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
                        reader)
                2 -> checks = checksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checks",
                        "checks", reader)
                3 -> country = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> expMonth = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expMonth",
                        "expMonth", reader)
                6 -> expYear = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expYear",
                        "expYear", reader)
                7 -> fingerprint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fingerprint",
                        "fingerprint", reader)
                8 -> last4 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last4",
                        "last4", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body missing last4 is read to the end and then fails here with a
        // missing-property error naming last4.
        return Card(
                id = id,
                brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
                checks = checks ?: throw Util.missingProperty("checks", "checks", reader),
                country = country,
                description = description,
                expMonth = expMonth ?: throw Util.missingProperty("expMonth", "expMonth", reader),
                expYear = expYear ?: throw Util.missingProperty("expYear", "expYear", reader),
                fingerprint = fingerprint ?: throw Util.missingProperty("fingerprint", "fingerprint",
                        reader),
                last4 = last4 ?: throw Util.missingProperty("last4", "last4", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Card?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // A null id is written through the nullable adapter, and whether the key then appears
        // depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("checks")
        checksAdapter.toJson(writer, value_.checks)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("expMonth")
        longAdapter.toJson(writer, value_.expMonth)
        writer.name("expYear")
        longAdapter.toJson(writer, value_.expYear)
        writer.name("fingerprint")
        stringAdapter.toJson(writer, value_.fingerprint)
        writer.name("last4")
        stringAdapter.toJson(writer, value_.last4)
        writer.endObject()
    }
}
