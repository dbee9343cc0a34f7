/*
 * Converts Persistable to and from a JSON object holding only id. fromJson builds the object with
 * the no-argument constructor and then assigns id. toJson always writes the id key.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PersistableJsonAdapter(moshi: Moshi) : JsonAdapter<Persistable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * 33 is the exact length: 21 prefix characters, 11 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Persistable").append(')') }

  override fun fromJson(reader: JsonReader): Persistable {
    // Records whether the id key appeared. An absent key leaves the property's own initial value,
    // while an explicit JSON null still assigns null.
    var id_set = false
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.nullableIntAdapter.fromJson(reader)
          id_set = true
        }
      }
    }
    reader.endObject()
    return Persistable().apply {
      if (id_set) {
        this.id = id
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: Persistable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
