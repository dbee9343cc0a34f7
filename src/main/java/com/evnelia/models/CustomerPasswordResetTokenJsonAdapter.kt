/*
 * Converts CustomerPasswordResetToken to and from a JSON object through Moshi. fromJson reads the
 * four keys in any order into local variables and records which nullable keys were present. It
 * then builds an instance with the no-argument constructor and copies only the parsed values over
 * its defaults. toJson writes all four names in a fixed order. The per-type adapters are obtained
 * once, when the adapter is constructed from the Moshi instance.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CustomerPasswordResetTokenJsonAdapter(moshi: Moshi) : JsonAdapter<CustomerPasswordResetToken>() {
    /**
     * selectName returns a matched key's position in this list, so the when-branches in fromJson
     * depend on this order: customerId is 0, expiryDate 1, isTokenUsed 2 and token 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("customerId", "expiryDate", "isTokenUsed",
        "token")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "customerId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "expiryDate")

    /**
     * Primitive boolean adapter used only for isTokenUsed, which fromJson rejects when its JSON
     * value is null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isTokenUsed")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("CustomerPasswordResetToken").append(')') }

    override fun fromJson(reader: JsonReader): CustomerPasswordResetToken {
        var customerIdSet = false
        var customerId: Int? = null
        var expiryDateSet = false

        var expiryDate: String? = null
        var isTokenUsed: Boolean? = null
        var tokenSet = false

        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key yields -1, and both its name and value are skipped, so extra fields
            // in the payload do not stop parsing.
            when (reader.selectName(options)) {
                0 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    customerIdSet = true
                }
                1 -> {
                    expiryDate = nullableStringAdapter.fromJson(reader)
                    expiryDateSet = true
                }
                2 -> {
                    isTokenUsed = booleanAdapter.fromJson(reader)
                    // A JSON null for this key throws a JsonDataException that names the field and
                    // the reader path, instead of being stored.
                    if (isTokenUsed == null) {
                        throw Util.unexpectedNull("isTokenUsed", "isTokenUsed", reader)
                    }
                }
                3 -> {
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
        // Values are assigned after construction so the flags can tell the cases apart:
        // {"token":null} sets token to null, while {} leaves token at the constructor's default.
        val result = CustomerPasswordResetToken(
        )
        if (customerIdSet) {
            result.customerId = customerId
        }
        if (expiryDateSet) {
            result.expiryDate = expiryDate
        }
        // No presence flag is needed here, because a parsed null has already thrown; a null local
        // therefore means the key was absent, and the default stays.
        result.isTokenUsed = isTokenUsed ?: result.isTokenUsed
        if (tokenSet) {
            result.token = token
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CustomerPasswordResetToken?) {
        if (value == null) {
            // A top-level null is refused; callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerId")
        nullableIntAdapter.toJson(writer, value.customerId)
        writer.name("expiryDate")
        nullableStringAdapter.toJson(writer, value.expiryDate)
        writer.name("isTokenUsed")
        booleanAdapter.toJson(writer, value.isTokenUsed)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
