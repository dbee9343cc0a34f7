/*
 * Maps CompanyLocale to and from JSON, with country and language accepting null, companyId
 * required and isDefault optional. While reading, mask0 records whether isDefault appeared. When
 * it did, the primary constructor is called directly. When it did not, a reflective constructor
 * takes the mask so the data class applies its own default, and that constructor is looked up once
 * and cached in constructorRef.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanyLocaleJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CompanyLocale>() {

    /**
     * Volatile makes a stored constructor visible to other threads, though concurrent first calls
     * may each perform the lookup before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<CompanyLocale>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "country", "language",
            "isDefault",
            "companyId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "country")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isDefault")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "companyId")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun toString(): String {
        return "GeneratedJsonAdapter(CompanyLocale)"
    }

    override fun fromJson(reader: JsonReader): CompanyLocale {
        var country: String? = null
        var language: String? = null
        // This false is only a placeholder when the key is absent, because the mask then makes the
        // constructor substitute the declared default.
        var isDefault: Boolean? = false
        var companyId: Int? = null
        reader.beginObject()
        // Starting at -1 sets every bit, and bit 2 (value 4) stands for isDefault, the third
        // constructor parameter; for example, -1 and 0xfffffffb gives -5.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Explicit nulls are accepted and stored for country and language.
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> language = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // Unlike the strings, a JSON null for isDefault is an error.
                    isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isDefault", "isDefault", reader)
                    // Clear bit 2: isDefault was present in the JSON
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> companyId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "companyId", "companyId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -5 only once isDefault has been read, so every value is known and no
        // default is needed.
        return if (mask0 == -5) {
            CompanyLocale(country, language, isDefault!!, companyId ?: throw Util.missingProperty(
                    "companyId", "companyId", reader))
        } else {
            // The lookup matches a constructor with two Strings, a boolean, an int, an int mask
            // and a marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CompanyLocale> = this.constructorRef
                    ?: CompanyLocale::class.java.getDeclaredConstructor(
                            String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // mask0 still has bit 2 set here, telling the constructor to replace the placeholder
            // isDefault with its default. The trailing null fills the marker slot.
            localConstructor.newInstance(
                    country,
                    language,
                    isDefault,
                    companyId ?: throw Util.missingProperty("companyId", "companyId", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CompanyLocale?) {
        if (value_ == null) {
            throw kotlin.NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("isDefault")
        // isDefault is always written, even when it equals the default.
        booleanAdapter.toJson(writer, value_.isDefault)
        writer.name("companyId")
        intAdapter.toJson(writer, value_.companyId)
        writer.endObject()
    }
}
