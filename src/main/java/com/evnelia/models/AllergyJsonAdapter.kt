/*
 * Converts Allergy objects to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed option list and decodes its value with one of three
 * delegate adapters taken from the Moshi instance at construction. It also records which keys
 * appeared. Afterwards it creates an Allergy with its no-argument constructor and overwrites only
 * the properties whose keys were present, so absent keys keep the object's own initial values.
 * toJson hands all eleven properties, null or not, to their delegates in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AllergyJsonAdapter(moshi: Moshi) : JsonAdapter<Allergy>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches in fromJson; for example "name" is index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("archive", "companyId",
      "description1", "description2", "description3", "foodAllergyIconPhotoUrl", "name", "name1",
      "name2", "name3", "id")

  /**
   * Used only for archive; fromJson treats a null result from it as an error instead of storing
   * it.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "archive")

  /**
   * Boxed Int adapter shared by companyId and id, so both can hold JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "companyId")

  /**
   * Shared by all eight string properties; the last argument names only the first property that
   * uses it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description1")

  /**
   * 29 is the exact length of "GeneratedJsonAdapter(Allergy)": 21 + 7 + 1 characters.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Allergy").append(')') }

  public override fun fromJson(reader: JsonReader): Allergy {
    var archive: Boolean? = null
    var companyId: Int? = null
    var description1: String? = null
    var description2: String? = null
    var description3: String? = null
    var foodAllergyIconPhotoUrl: String? = null
    var name: String? = null
    var name1: String? = null
    var name2: String? = null
    var name3: String? = null
    var id: Int? = null
    // Each flag separates a missing key from a key sent as null. {"name":null} sets name to null
    // on the result, while leaving name out keeps Allergy's own initial value. archive needs no
    // flag because a null value there throws, so a null local means the key was absent.
    var companyId_set = false
    var description1_set = false
    var description2_set = false
    var description3_set = false
    var foodAllergyIconPhotoUrl_set = false
    var name_set = false
    var name1_set = false
    var name2_set = false
    var name3_set = false
    var id_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for archive fails the whole read, naming the property and the reader's
            // path.
            archive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("archive",
                "archive", reader)
        }
        1 -> {
            companyId = nullableIntAdapter.fromJson(reader)
            companyId_set = true
        }
        2 -> {
            description1 = nullableStringAdapter.fromJson(reader)
            description1_set = true
        }
        3 -> {
            description2 = nullableStringAdapter.fromJson(reader)
            description2_set = true
        }
        4 -> {
            description3 = nullableStringAdapter.fromJson(reader)
            description3_set = true
        }
        5 -> {
            foodAllergyIconPhotoUrl = nullableStringAdapter.fromJson(reader)
            foodAllergyIconPhotoUrl_set = true
        }
        6 -> {
            name = nullableStringAdapter.fromJson(reader)
            name_set = true
        }
        7 -> {
            name1 = nullableStringAdapter.fromJson(reader)
            name1_set = true
        }
        8 -> {
            name2 = nullableStringAdapter.fromJson(reader)
            name2_set = true
        }
        9 -> {
            name3 = nullableStringAdapter.fromJson(reader)
            name3_set = true
        }
        10 -> {
            id = nullableIntAdapter.fromJson(reader)
            id_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, nested or not, are consumed so the next hasNext
          // sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is built only after the whole JSON object is read, so Allergy must have a
    // no-argument constructor and mutable properties.
    val result = Allergy()
    // Keeps the constructor's archive value when the key was absent.
    result.archive = archive ?: result.archive
    if (companyId_set) {
      result.companyId = companyId
    }
    if (description1_set) {
      result.description1 = description1
    }
    if (description2_set) {
      result.description2 = description2
    }
    if (description3_set) {
      result.description3 = description3
    }
    if (foodAllergyIconPhotoUrl_set) {
      result.foodAllergyIconPhotoUrl = foodAllergyIconPhotoUrl
    }
    if (name_set) {
      result.name = name
    }
    if (name1_set) {
      result.name1 = name1
    }
    if (name2_set) {
      result.name2 = name2
    }
    if (name3_set) {
      result.name3 = name3
    }
    if (id_set) {
      result.id = id
    }
    return result
  }

  /**
   * Throws instead of writing null; callers that need null output must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Allergy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archive")
    booleanAdapter.toJson(writer, value_.archive)
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value_.companyId)
    writer.name("description1")
    nullableStringAdapter.toJson(writer, value_.description1)
    writer.name("description2")
    nullableStringAdapter.toJson(writer, value_.description2)
    writer.name("description3")
    nullableStringAdapter.toJson(writer, value_.description3)
    writer.name("foodAllergyIconPhotoUrl")
    nullableStringAdapter.toJson(writer, value_.foodAllergyIconPhotoUrl)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("name1")
    nullableStringAdapter.toJson(writer, value_.name1)
    writer.name("name2")
    nullableStringAdapter.toJson(writer, value_.name2)
    writer.name("name3")
    nullableStringAdapter.toJson(writer, value_.name3)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
