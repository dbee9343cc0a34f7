/*
 * Converts StripeUser objects to and from JSON objects with the keys customerId, stripeCustomerId
 * and id. Reading collects each known key into a local and skips unknown keys. It then builds the
 * object through the primary constructor, or, when id was absent, through the Kotlin defaults
 * constructor, which it finds by reflection and caches in constructorRef. Writing emits all three
 * keys in a fixed order, using the same per-type adapters as reading.
 */
package com.evnelia.models.payment.stripe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [StripeUser].
 */
@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
class StripeUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StripeUser>() {
  /**
   * Index order here must match the branches in fromJson: 0 is customerId, 1 is stripeCustomerId
   * and 2 is id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("customerId",
      "stripeCustomerId", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "customerId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stripeCustomerId")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("StripeUser").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): StripeUser {
    reader.beginObject()
    // Bit mask for the defaults constructor, where a set bit means use that parameter's default;
    // -1 starts every parameter as defaulted until it is read.
    var _mask = -1
    var customerId: Int? = null
    var stripeCustomerId: String? = null
    var id: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key holding JSON null fails here with unexpectedNull, while an absent key is
          // reported after the loop as missingProperty; a repeated key overwrites the earlier
          // value.
          customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customerId", reader)
        }
        1 -> {
          stripeCustomerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stripeCustomerId", "stripeCustomerId",
              reader)
        }
        2 -> {
          id = nullableIntAdapter.fromJson(reader)
          // Clears bit 2, which belongs to the third parameter (id), so an explicit null id is
          // passed through instead of being replaced by the default.
          _mask = _mask and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when id was read, so every argument is known and the
    // reflective path is skipped.
    if (_mask == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StripeUser(
          customerId = customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
          stripeCustomerId = stripeCustomerId ?: throw Util.missingProperty("stripeCustomerId",
              "stripeCustomerId", reader),
          id = id
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor = this.constructorRef ?:
          StripeUser::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so the reflective lookup normally runs once per adapter; threads racing on the
        // first call may each look it up, and the field keeps one result.
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          customerId ?: throw Util.missingProperty("customerId", "customerId", reader),
          stripeCustomerId ?: throw Util.missingProperty("stripeCustomerId", "stripeCustomerId",
              reader),
          id,
          _mask,
          null
          ) as StripeUser
    }
  }

  @Volatile
  private var constructorRef: Constructor<StripeUser>? = null

  override fun toJson(writer: JsonWriter, value_: StripeUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("customerId")
    intAdapter.toJson(writer, value_.customerId)
    writer.name("stripeCustomerId")
    stringAdapter.toJson(writer, value_.stripeCustomerId)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
