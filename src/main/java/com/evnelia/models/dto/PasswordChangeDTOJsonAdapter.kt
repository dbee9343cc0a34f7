/*
 * Converts PasswordChangeDTO to and from JSON with customerId, oldPassword and newPassword keys,
 * all nullable. fromJson clears one mask bit for each key it meets, including keys given as
 * explicit null. It calls the public constructor only when all three keys appeared. Otherwise it
 * passes the mask to the cached synthetic default-argument constructor, so absent fields get their
 * null defaults.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasswordChangeDTOJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordChangeDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("customerId", "oldPassword", "newPassword")

    /**
     * javaObjectType selects the boxed Integer adapter, which accepts JSON null, unlike the
     * primitive int adapter that LoginDTOJsonAdapter uses.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "customerId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "oldPassword")

    @Volatile
    private var constructorRef: Constructor<PasswordChangeDTO>? = null

    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("PasswordChangeDTO").append(')') }

    override fun fromJson(reader: JsonReader): PasswordChangeDTO? = reader.run {
        var customerId: Int? = null
        var oldPassword: String? = null
        var newPassword: String? = null
        // Bit values 1, 2 and 4 track customerId, oldPassword and newPassword, in constructor
        // parameter order.
        var mask0: Int = -1

        beginObject()
        while (hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence in the object
            // wins.
            when (selectName(options)) {
                0 -> {
                    customerId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    oldPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    newPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        // 0xfffffff8 is -1 with the low three bits cleared. Example: {"customerId":5} leaves the
        // mask at 0xfffffffe, so the reflective path runs and both passwords default to null.
        if (mask0 == 0xfffffff8.toInt()) {
            PasswordChangeDTO(
                customerId = customerId,
                oldPassword = oldPassword,
                newPassword = newPassword
            )
        } else {
            // The Integer type for customerId and the int mask parameter must match the synthetic
            // constructor's signature, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor: Constructor<PasswordChangeDTO> = this@PasswordChangeDTOJsonAdapter.constructorRef ?:
                PasswordChangeDTO::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
               .also { this@PasswordChangeDTOJsonAdapter.constructorRef = it }
            localConstructor.newInstance(
                customerId,
                oldPassword,
                newPassword,
                mask0,
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: PasswordChangeDTO?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("customerId")
        // Whether null fields are emitted as JSON null or dropped depends on the writer's
        // serializeNulls setting.
        nullableIntAdapter.toJson(writer, value_.customerId)
        name("oldPassword")
        nullableStringAdapter.toJson(writer, value_.oldPassword)
        name("newPassword")
        nullableStringAdapter.toJson(writer, value_.newPassword)
        endObject()
    }

}
