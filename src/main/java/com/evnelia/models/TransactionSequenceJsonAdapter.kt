/*
 * Reads and writes TransactionSequence as a JSON object with one required string key, sequenceID,
 * through Moshi. fromJson collects the value, skips unknown keys, and builds the object only after
 * the closing brace. It fails if the key was missing or null. toJson writes the single key back.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransactionSequenceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransactionSequence>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sequenceID")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sequenceID")

  /**
   * The capacity 41 is the exact text length: 21 prefix characters, 19 for the type name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TransactionSequence").append(')') }

  override fun fromJson(reader: JsonReader): TransactionSequence {
    reader.beginObject()
    var sequenceID: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null value fails here with unexpectedNull. This is distinct from the
        // missingProperty error after the loop, raised when the key never appears.
        0 -> sequenceID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sequenceID",
            "sequenceID", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TransactionSequence(
        sequenceID = sequenceID ?: throw Util.missingProperty("sequenceID", "sequenceID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransactionSequence?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sequenceID")
    stringAdapter.toJson(writer, value_.sequenceID)
    writer.endObject()
  }
}
