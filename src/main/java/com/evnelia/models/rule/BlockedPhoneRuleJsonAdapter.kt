/*
 * Converts between a JSON object and a BlockedPhoneRule using Moshi, with one child adapter for
 * each value kind. In fromJson, each recognised key is matched to an index in options, and its
 * value is read into a local variable. The result is then built on a fresh BlockedPhoneRule(), so
 * any field whose key never appeared keeps that constructor's value. In toJson, the same six keys
 * are always written in a fixed order. Values that cannot be null are rejected if the JSON holds
 * null, while nullable ones take an explicit null.
 */
package com.evnelia.models.rule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BlockedPhoneRuleJsonAdapter(moshi: Moshi) : JsonAdapter<BlockedPhoneRule>() {
  /**
   * selectName returns a key's position in this list, and fromJson's when branches rely on those
   * positions, so reordering or inserting a name here means renumbering the branches as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "comment", "phone",
      "showComment", "status", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comment")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showComment")

  /**
   * The boxed Integer type is used so that a JSON null for "id" can be read as a Kotlin null
   * rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * The capacity of 38 is exactly the length of "GeneratedJsonAdapter(" (21) plus
   * "BlockedPhoneRule" (16) plus ")" (1).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BlockedPhoneRule").append(')')
    }

  override fun fromJson(reader: JsonReader): BlockedPhoneRule {
    reader.beginObject()
    var branchId: Int? = null
    var comment: String? = null
    // Each Set flag separates a key that is absent from one that is present with a null value:
    // {"comment":null} clears comment, while {} leaves the constructor's comment.
    var commentSet = false
    var phone: String? = null
    var phoneSet = false
    var showComment: Boolean? = null
    var status: String? = null
    var statusSet = false
    var id: Int? = null
    var idSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // If the value reads as null, Util.unexpectedNull reports the field and the reader's
            // path instead of storing null, so branchId and showComment never take null. A
            // duplicate key overwrites the earlier value.
            branchId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId",
                "branchId", reader)
        }
        1 -> {
            comment = nullableStringAdapter.fromJson(reader)
            commentSet = true
        }
        2 -> {
            phone = nullableStringAdapter.fromJson(reader)
            phoneSet = true
        }
        3 -> {
            showComment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showComment",
                "showComment", reader)
        }
        4 -> {
            status = nullableStringAdapter.fromJson(reader)
            statusSet = true
        }
        5 -> {
            id = nullableIntAdapter.fromJson(reader)
            idSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BlockedPhoneRule().apply {
        // When the key was missing, the local is still null, and the elvis keeps the property's
        // value from the no-argument constructor.
        this.branchId = branchId ?: this.branchId
        if (commentSet) {
            this.comment = comment
        }
        if (phoneSet) {
            this.phone = phone
        }
        this.showComment = showComment ?: this.showComment
        if (statusSet) {
            this.status = status
        }
        if (idSet) {
            this.id = id
        }
    }
  }

  override fun toJson(writer: JsonWriter, value_: BlockedPhoneRule?) {
    // Null values are refused here, and nullSafe() is the route for writing them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    intAdapter.toJson(writer, value_.branchId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("showComment")
    booleanAdapter.toJson(writer, value_.showComment)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
