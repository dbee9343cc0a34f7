/*
 * Reads and writes Success with Moshi. fromJson records in a bit mask whether the successful key
 * appeared; if it did, the constructor is called directly, otherwise a reflectively found
 * synthetic constructor applies the Kotlin default. That constructor is looked up once and cached
 * for later reads.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SuccessJsonAdapter(moshi: Moshi) : JsonAdapter<Success>() {
  @Volatile
  private var constructorRef: Constructor<Success>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("successful")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "successful")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Success").append(')') }

  override fun fromJson(reader: JsonReader): Success {
    var successful: Boolean? = null
    // All bits set means every parameter takes its default; bit 0 is cleared when successful is
    // read, so {"successful":true} ends at -2 and {} stays at -1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          successful = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == -2) {
      return Success(
          successful = successful
      )
    }
    // Absent fields take their defaults through the synthetic default constructor
    val localConstructor: Constructor<Success> = this.constructorRef
        ?: Success::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes the mask so the synthetic constructor substitutes the default for each set bit; the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(successful, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Success?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("successful")
    nullableBooleanAdapter.toJson(writer, value.successful)
    writer.endObject()
  }
}
