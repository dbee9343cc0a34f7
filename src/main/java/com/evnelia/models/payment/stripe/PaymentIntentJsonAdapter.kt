/*
 * Converts PaymentIntent objects to and from JSON with Moshi, covering ten keys that all accept
 * null. fromJson pairs each key with a flag that records whether it appeared, reads every value
 * through one of two nullable adapters and skips unknown keys. After the object closes, it creates
 * an empty PaymentIntent and assigns only the fields whose keys were seen. An absent key therefore
 * keeps whatever PaymentIntent() sets, while an explicit null overwrites it. toJson writes all ten
 * keys in a fixed order.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentIntentJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentIntent>() {
    /**
     * The position of each key in this list is the number selectName returns, and the branches of
     * fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "clientSecret",
            "customerID", "customerOrderID", "date", "description", "id", "paymentMethodID",
            "stripeCustomerID", "stripePaymentMethod")

    /**
     * One adapter serves all eight text fields, and it passes JSON null through.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "amount")

    /**
     * Uses the boxed Integer type so that null can be read and written for customerID and
     * paymentMethodID.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "customerID")

    /**
     * 35 is the exact length: 21 for the prefix, 13 for PaymentIntent and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PaymentIntent").append(')')
    }

    override fun fromJson(reader: JsonReader): PaymentIntent {
        // Each Set flag tells a key that appeared with null apart from one that never appeared,
        // which a null value alone cannot show.
        var amountSet = false
        var amountValue: String? = null
        var clientSecretSet = false
        var clientSecretValue: String? = null
        var customerIDSet = false
        var customerIDValue: Int? = null
        var customerOrderIDSet = false
        var customerOrderIDValue: String? = null
        var dateSet = false
        var dateValue: String? = null
        var descriptionSet = false
        var descriptionValue: String? = null
        var idSet = false
        var idValue: String? = null
        var paymentMethodIDSet = false
        var paymentMethodIDValue: Int? = null
        var stripeCustomerIDSet = false
        var stripeCustomerIDValue: String? = null
        var stripePaymentMethodSet = false
        var stripePaymentMethodValue: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A duplicate key overwrites the earlier value; for
                    // {"amount":"5","amount":null} the result gets a null amount.
                    amountValue = nullableStringAdapter.fromJson(reader)
                    amountSet = true
                }
                1 -> {
                    clientSecretValue = nullableStringAdapter.fromJson(reader)
                    clientSecretSet = true
                }
                2 -> {
                    customerIDValue = nullableIntAdapter.fromJson(reader)
                    customerIDSet = true
                }
                3 -> {
                    customerOrderIDValue = nullableStringAdapter.fromJson(reader)
                    customerOrderIDSet = true
                }
                4 -> {
                    dateValue = nullableStringAdapter.fromJson(reader)
                    dateSet = true
                }
                5 -> {
                    descriptionValue = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }
                6 -> {
                    idValue = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }
                7 -> {
                    paymentMethodIDValue = nullableIntAdapter.fromJson(reader)
                    paymentMethodIDSet = true
                }
                8 -> {
                    stripeCustomerIDValue = nullableStringAdapter.fromJson(reader)
                    stripeCustomerIDSet = true
                }
                9 -> {
                    stripePaymentMethodValue = nullableStringAdapter.fromJson(reader)
                    stripePaymentMethodSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Needs a no-argument constructor and writable properties; nothing is required, so an
        // empty object {} yields a plain PaymentIntent().
        val result = PaymentIntent()
        // For example, {"date":null} sets date to null and leaves the other nine fields as
        // PaymentIntent() made them.
        if (amountSet) {
            result.amount = amountValue
        }
        if (clientSecretSet) {
            result.clientSecret = clientSecretValue
        }
        if (customerIDSet) {
            result.customerID = customerIDValue
        }
        if (customerOrderIDSet) {
            result.customerOrderID = customerOrderIDValue
        }
        if (dateSet) {
            result.date = dateValue
        }
        if (descriptionSet) {
            result.description = descriptionValue
        }
        if (idSet) {
            result.id = idValue
        }
        if (paymentMethodIDSet) {
            result.paymentMethodID = paymentMethodIDValue
        }
        if (stripeCustomerIDSet) {
            result.stripeCustomerID = stripeCustomerIDValue
        }
        if (stripePaymentMethodSet) {
            result.stripePaymentMethod = stripePaymentMethodValue
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: PaymentIntent?) {
        // A null intent is never written here, so callers must wrap this adapter with nullSafe()
        // to allow one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        // Unlike fromJson, which skips absent keys, this writes every field even when null,
        // subject to the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.amount)
        writer.name("clientSecret")
        nullableStringAdapter.toJson(writer, value_.clientSecret)
        writer.name("customerID")
        nullableIntAdapter.toJson(writer, value_.customerID)
        writer.name("customerOrderID")
        nullableStringAdapter.toJson(writer, value_.customerOrderID)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("paymentMethodID")
        nullableIntAdapter.toJson(writer, value_.paymentMethodID)
        writer.name("stripeCustomerID")
        nullableStringAdapter.toJson(writer, value_.stripeCustomerID)
        writer.name("stripePaymentMethod")
        nullableStringAdapter.toJson(writer, value_.stripePaymentMethod)
        writer.endObject()
    }
}
