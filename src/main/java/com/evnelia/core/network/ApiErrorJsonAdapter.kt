/*
 * Reads and writes ApiError JSON by matching each key against a fixed name list and decoding
 * values with shared nullable adapters. While reading, mask0 records which defaulted properties
 * appeared. When all three appeared, the primary constructor is called directly; otherwise a
 * cached reflective constructor lets Kotlin fill the absent ones with their defaults. Writing goes
 * through the seven properties in a fixed order.
 */
package com.evnelia.core.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class ApiErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiError>() {
  /**
   * The position in this list is the index selectName returns, so its order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "timestamp", "errorCode",
      "path", "detail", "incidentId", "status")

  /**
   * One adapter serves all four string properties, and the Int adapter below serves both errorCode
   * and status.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "timestamp")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "errorCode")

  /**
   * The reflective lookup is cached after first use; Volatile publishes it across threads, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ApiError>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ApiError").append(')') }

  public override fun fromJson(reader: JsonReader): ApiError {
    var message: String? = null
    var timestamp: Double? = null
    var errorCode: Int? = null
    var path: String? = null
    var detail: String? = null
    var incidentId: String? = null
    var status: Int? = null
    // Bits 4..6 are cleared for each defaulted property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options yield -1, which falls to the skip branch.
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> timestamp = nullableDoubleAdapter.fromJson(reader)
        2 -> errorCode = nullableIntAdapter.fromJson(reader)
        3 -> path = nullableStringAdapter.fromJson(reader)
        4 -> {
          detail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          incidentId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -113 is -1 with 0x10, 0x20 and 0x40 cleared (-1 - 112), so detail, incidentId and status all
    // appeared and no default is needed.
    if (mask0 == -113) {
      return ApiError(
          message = message,
          timestamp = timestamp,
          errorCode = errorCode,
          path = path,
          detail = detail,
          incidentId = incidentId,
          status = status,
      )
    }
    // This is Kotlin's synthetic defaults constructor: the seven properties, then an int mask
    // whose set bits ask for the default, then the marker.
    val localConstructor: Constructor<ApiError> = this.constructorRef
        ?: ApiError::class.java.getDeclaredConstructor(String::class.java, Double::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Passing mask0 applies defaults only to absent fields; the trailing null fills the marker
    // slot.
    return localConstructor.newInstance(
        message,
        timestamp,
        errorCode,
        path,
        detail,
        incidentId,
        status,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ApiError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("timestamp")
    nullableDoubleAdapter.toJson(writer, value_.timestamp)
    writer.name("errorCode")
    nullableIntAdapter.toJson(writer, value_.errorCode)
    writer.name("path")
    nullableStringAdapter.toJson(writer, value_.path)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("incidentId")
    nullableStringAdapter.toJson(writer, value_.incidentId)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
