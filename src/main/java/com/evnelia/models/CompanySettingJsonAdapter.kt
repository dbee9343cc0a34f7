/*
 * Converts CompanySetting to and from JSON objects with Moshi. fromJson reads the object once,
 * matching names to options by index, and records in a bit mask which of the three boolean flags
 * were present. companyId is required and has no bit in the mask. When all three flags are present
 * the constructor is called directly. Otherwise a cached defaults constructor, found by
 * reflection, receives the mask so that each absent flag takes its declared default. toJson writes
 * all four names in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompanySettingJsonAdapter(moshi: Moshi) : JsonAdapter<CompanySetting>() {
  /**
   * selectName returns positions in this list, so the order here must match the numbered branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enableDriverTip",
      "isEnableOTPPhoneVerification", "isEnableGuestCheckout", "companyId")

  /**
   * One Boolean adapter is shared by all three flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enableDriverTip")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "companyId")

  @Volatile
  private var constructorRef: Constructor<CompanySetting>? = null

  override fun toString(): String {
    // 36 is the exact length of the result: 21 for the prefix, 14 for CompanySetting and 1 for the
    // closing parenthesis.
    return buildString(36) {
        append("GeneratedJsonAdapter(").append("CompanySetting").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): CompanySetting {
    // A present flag overwrites its local. An absent flag keeps false, which the defaults
    // constructor ignores because that flag's mask bit stays set.
    var enableDriverTip0: Boolean? = false
    var isEnableOTPPhoneVerification1: Boolean? = false
    var isEnableGuestCheckout2: Boolean? = false
    var companyId3: Int? = null
    // Each cleared bit marks a defaulted parameter that was read from the JSON.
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
          // A JSON null is rejected with unexpectedNull rather than replaced by the default.
          enableDriverTip0 = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enableDriverTip", "enableDriverTip", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          isEnableOTPPhoneVerification1 = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEnableOTPPhoneVerification",
              "isEnableOTPPhoneVerification", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          isEnableGuestCheckout2 = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEnableGuestCheckout", "isEnableGuestCheckout", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // companyId clears no mask bit because it has no default and must be present.
          companyId3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyId",
              "companyId", reader)
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three flags were read.
    // Example: if only enableDriverTip is present the mask is -2, so the reflective path runs and
    // the other two flags take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters are present
      return CompanySetting(
          enableDriverTip = enableDriverTip0 as Boolean,
          isEnableOTPPhoneVerification = isEnableOTPPhoneVerification1 as Boolean,
          isEnableGuestCheckout = isEnableGuestCheckout2 as Boolean,
          companyId = companyId3 ?: throw Util.missingProperty("companyId", "companyId", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          CompanySetting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the four field values, then the mask, then null
      // for the marker parameter.
      return localConstructor.newInstance(
          enableDriverTip0,
          isEnableOTPPhoneVerification1,
          isEnableGuestCheckout2,
          companyId3 ?: throw Util.missingProperty("companyId", "companyId", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompanySetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed and does not depend on the order in which the fields were read.
    writer.beginObject()
    writer.name("enableDriverTip")
    booleanAdapter.toJson(writer, value_.enableDriverTip)
    writer.name("isEnableOTPPhoneVerification")
    booleanAdapter.toJson(writer, value_.isEnableOTPPhoneVerification)
    writer.name("isEnableGuestCheckout")
    booleanAdapter.toJson(writer, value_.isEnableGuestCheckout)
    writer.name("companyId")
    intAdapter.toJson(writer, value_.companyId)
    writer.endObject()
  }
}
