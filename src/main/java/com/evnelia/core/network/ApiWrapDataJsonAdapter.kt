/*
 * Converts JSON objects with "status", "error" and "data" keys to and from ApiWrapData<T>. The two
 * string fields go through a shared String adapter, and the payload goes through an adapter for
 * the single type argument. fromJson reads keys in any order and skips unknown ones. It records
 * which string fields it saw in a bit mask, then either calls the constructor directly or uses a
 * reflective defaults constructor that is looked up once and cached. toJson always writes all
 * three keys in the same order.
 */
package com.evnelia.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ApiWrapDataJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<ApiWrapData<T>>() {
    init {
        // The adapter serves exactly one type argument, the T of ApiWrapData<T>, so any other
        // count fails when the adapter is created.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * selectName returns the index in this order (0 status, 1 error, 2 data), or -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "error", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    /**
     * A JSON null for data is rejected in fromJson, even though this adapter could return null.
     */
    private val tNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0],
        emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ApiWrapData<T>>? = null

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ApiWrapData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ApiWrapData<T> {
        var status: String? = null
        var error: String? = null
        var data_: T? = null
        // All bits start set; clearing bit 0 marks status as read and clearing bit 1 marks error
        // as read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                        "error", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    data_ = tNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both strings were present; if only status
        // was read, the mask is 0xfffffffe and the reflective path runs.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiWrapData<T>(
                status = status as String,
                error = error as String,
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ApiWrapData<T>> =
                this.constructorRef ?:
                    (ApiWrapData::class.java.getDeclaredConstructor(String::
                       class.java, String::class.java, Any::class.java, Int::
                       class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                       as Constructor<ApiWrapData<T>>).also {
                        this.constructorRef = it
                    }
            // The mask tells the defaults constructor which arguments to replace with their
            // defaults, and null fills the marker slot; a missing data key still throws here.
            return localConstructor.newInstance(
                status ,
                error,
                data_ ?: throw Util.missingProperty("data_", "data", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiWrapData<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.name("data")
        tNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
