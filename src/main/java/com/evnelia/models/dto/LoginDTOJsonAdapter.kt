/*
 * Converts LoginDTO to and from a JSON object with userName, password and companyId keys, using
 * Moshi's string and int adapters. fromJson accepts the keys in any order, skips unknown ones, and
 * uses a bit mask to record whether companyId appeared. If it did, fromJson calls the public
 * constructor. Otherwise it finds Kotlin's synthetic default-argument constructor by reflection,
 * caches it, and passes it the mask so that companyId takes its declared default. toJson writes
 * all three keys in a fixed order.
 */
package com.evnelia.models.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginDTOJsonAdapter(moshi: Moshi) : JsonAdapter<LoginDTO>() {
    /**
     * selectName returns a key's index in this list, so the when branches below depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userName", "password", "companyId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "companyId")

    /**
     * Several threads may share this cache, and volatile makes a stored constructor visible to all
     * of them; a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LoginDTO>? = null

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("LoginDTO").append(')') }

    override fun fromJson(reader: JsonReader): LoginDTO? = reader.run {
        var companyId: Int? = 0
        // All bits set means nothing has been supplied yet; clearing bit value 4 marks the third
        // constructor parameter, companyId, as given.
        var mask0: Int = -1
        var userName: String? = null
        var password: String? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName", "userName", reader)
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                }
                2 -> {
                    companyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId", "companyId", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        // 0xfffffffb is -1 with only bit value 4 cleared, so this branch runs only after companyId
        // was read and companyId holds that value. Example:
        // {"userName":"a","password":"b","companyId":7} ends with mask 0xfffffffb and takes the
        // direct call; without companyId the mask stays -1 and the reflective path runs.
        if (mask0 == 0xfffffffb.toInt()) {
            LoginDTO(
                userName = userName ?: throw Util.missingProperty("userName", "userName", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                companyId = companyId!!
            )
        } else {
            val localConstructor: Constructor<LoginDTO> = this@LoginDTOJsonAdapter.constructorRef ?:
                LoginDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
               .also { this@LoginDTOJsonAdapter.constructorRef = it }
            // The placeholder 0 for companyId is replaced by its default while its mask bit is
            // set, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                userName ?: throw Util.missingProperty("userName", "userName", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                companyId,
                mask0,
                null
            )
        }
    }


    override fun toJson(writer: JsonWriter, value_: LoginDTO?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        name("userName")
        stringAdapter.toJson(writer, value_.userName)
        name("password")
        stringAdapter.toJson(writer, value_.password)
        name("companyId")
        intAdapter.toJson(writer, value_.companyId)
        endObject()
    }

}
