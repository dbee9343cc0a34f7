/*
 * Reads and writes Area as JSON objects through Moshi. fromJson decodes known keys with two
 * delegate adapters and clears one bit of a mask for each key it sees. When all five keys were
 * present, it calls the Area constructor directly. Otherwise it calls the synthetic defaults
 * constructor with the mask, so Kotlin fills in absent parameters from their declared defaults.
 * That constructor is found once by reflection and cached in a volatile field. toJson writes all
 * five properties in declaration order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
  /**
   * Index i from selectName matches branch i in fromJson and bit i of the mask, so these names,
   * the branches and the constructor parameters must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("area", "cityID", "name1", "name2",
      "name3")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "area")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cityID")

  /**
   * Volatile so a constructor cached by one thread is visible to others. Two threads racing on the
   * first call each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Area>? = null

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Area").append(')') }

  public override fun fromJson(reader: JsonReader): Area {
    var area: String? = null
    var cityID: Int? = null
    var name1: String? = null
    var name2: String? = null
    var name3: String? = null
    // All bits start set; reading key i clears bit i, even when its value is null. Reading only
    // "area" and "name1" clears bits 0 and 2, leaving 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            area = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            cityID = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            name1 = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            name2 = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            name3 = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means the low five bits are all clear, so every key appeared and no default is
    // needed.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Area(
          area = area,
          cityID = cityID,
          name1 = name1,
          name2 = name2,
          name3 = name3
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantRequireNotNullCall", "USELESS_ELVIS")
      val localConstructor: Constructor<Area> = this.constructorRef ?:
          Area::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
          // Caches the constructor so later reads with missing keys skip the reflective lookup.
          this@AreaJsonAdapter.constructorRef = this
      }
      // Arguments are the five values, then the mask, where a set bit tells the constructor to use
      // that parameter's default, then null for the marker. With only "area" read, the mask is
      // 0xfffffffe, so cityID and name1 to name3 take their defaults.
      localConstructor.newInstance(
          area,
          cityID,
          name1,
          name2,
          name3,
          mask0,
          null
      )
    }
  }

  /**
   * Throws instead of writing null; nullable output needs nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Area?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("area")
    nullableStringAdapter.toJson(writer, value_.area)
    writer.name("cityID")
    nullableIntAdapter.toJson(writer, value_.cityID)
    writer.name("name1")
    nullableStringAdapter.toJson(writer, value_.name1)
    writer.name("name2")
    nullableStringAdapter.toJson(writer, value_.name2)
    writer.name("name3")
    nullableStringAdapter.toJson(writer, value_.name3)
    writer.endObject()
  }
}
