/*
 * Converts City objects to and from JSON with Moshi, sharing one String adapter for city and the
 * three name fields and a nullable Int adapter for countryID. fromJson reads keys in any order,
 * clears one mask bit per recognized key and skips unknown ones. If all five keys appeared it
 * calls City's constructor directly; otherwise it calls a cached, reflectively found constructor
 * that applies defaults to the unset keys. toJson writes the five keys in list order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<City>() {
            /**
             * Indices 0 to 4 here, the when branches and mask bits 1 shl 0 to 1 shl 4 must stay
             * aligned with each other and with the constructor parameter order.
             */
            private val options =JsonReader.Options.of("city", "countryID", "name1", "name2", "name3")
            private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "city")
            private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "countryID")
            override fun toString(): String {
            // 26 is the exact length: 21 for the prefix, 4 for City and 1 for the parenthesis.
            return buildString(26) { append("GeneratedJsonAdapter(").append("City").append(')')
                    }
                }

            override fun fromJson(reader: JsonReader): City {
                    reader.beginObject()
                    // Every bit starts set; reading key i clears bit i whether its value is null
                    // or not.
                    var mask = -1
            var city: String? = null
            var countryID: Int? = null
            var name1: String? = null
            var name2: String? = null
            var name3: String? = null
                    while (reader.hasNext()) {
                    when (reader.selectName(options)) {
                    -1 -> {
                            reader.skipName()
                            reader.skipValue()
                            // Unknown name, skip it.
                            }
                    0 -> {
                            city = nullableStringAdapter.fromJson(reader)
                            mask = mask and (1.inv())
                            }
                    1 -> {
                            countryID = nullableIntAdapter.fromJson(reader)
                            mask = mask and (2.inv())
                            }
                    2 -> {
                            name1 = nullableStringAdapter.fromJson(reader)
                            mask = mask and (4.inv())
                            }
                    3 -> {
                            name2 = nullableStringAdapter.fromJson(reader)
                            mask = mask and (8.inv())
                            }
                    4 -> {
                            name3 = nullableStringAdapter.fromJson(reader)
                            mask = mask and (16.inv())
                            }
                            }
                            }
                    reader.endObject()
                    // -32 is -1 with the low five bits cleared, meaning every key was seen. For
                    // example, an object with only city and name1 clears bits 0 and 2, which
                    // leaves -6. The reflective path then runs with bits 1, 3 and 4 defaulting
                    // countryID, name2 and name3.
                    if (mask == -32) {
                        return City(
                                city = city,
                                countryID = countryID,
                                name1 = name1,
                                name2 = name2,
                                name3 = name3
                        )
                    } else {
                    // Every City parameter defaults to null, so this path yields the same values
                    // as passing the nulls directly. It looks up the constructor that takes the
                    // five fields, an int mask and a marker, and caches it.
                    val localConstructor: Constructor<City> =
                        this.constructorRef ?: City::class.java.getDeclaredConstructor(
                                String::class.java,
                                Int::class.javaObjectType,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
                    // The mask tells the constructor which parameters to replace with defaults,
                    // and the trailing null fills the marker slot.
                    return localConstructor.newInstance(
                            city,
                            countryID,
                            name1,
                            name2,
                            name3,
                            mask,
                            null

                    )
                }
            }

            override fun toJson(writer: JsonWriter, value_: City?) {
                    if (value_ === null) {
                    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
                }
                writer.beginObject()
            writer.name("city")
            nullableStringAdapter.toJson(writer, value_.city)
            writer.name("countryID")
            nullableIntAdapter.toJson(writer, value_.countryID)
            writer.name("name1")
            nullableStringAdapter.toJson(writer, value_.name1)
            writer.name("name2")
            nullableStringAdapter.toJson(writer, value_.name2)
            writer.name("name3")
            nullableStringAdapter.toJson(writer, value_.name3)
                writer.endObject()
                }
                @Volatile
            private var constructorRef: Constructor<City>? = null
    }
