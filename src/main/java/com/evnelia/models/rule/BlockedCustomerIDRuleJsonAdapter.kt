/*
 * Converts BlockedCustomerIDRule objects to and from JSON objects. Reading fills locals from known
 * keys and skips unknown ones. It then creates the rule with its no-argument constructor and
 * overwrites only the properties the JSON supplied, so any absent key keeps the value that
 * constructor gives. Writing passes all six properties to their adapters in a fixed order.
 */
package com.evnelia.models.rule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [BlockedCustomerIDRule].
 */
@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
class BlockedCustomerIDRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlockedCustomerIDRule>() {
  /**
   * Positions in this list are the indexes matched in fromJson, so reordering the names here
   * requires renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "comment",
      "customerId", "showComment", "status", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "branchId")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "comment")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showComment")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BlockedCustomerIDRule").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): BlockedCustomerIDRule {
    reader.beginObject()
    var branchId: Int? = null
    var comment: String? = null
    // The _set_ flags tell an absent key apart from an explicit null for nullable properties: both
    // leave the local null, but only a present key may overwrite the default.
    var _set_comment = false
    var customerId: Int? = null
    var showComment: Boolean? = null
    var status: String? = null
    var _set_status = false
    var id: Int? = null
    var _set_id = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Non-null properties reject an explicit JSON null here; an absent key is tolerated and
          // resolved after the loop.
          branchId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId", "branchId", reader)
        }
        1 -> {
          comment = nullableStringAdapter.fromJson(reader)
          _set_comment = true
        }
        2 -> {
          customerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("customerId", "customerId", reader)
        }
        3 -> {
          showComment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showComment", "showComment", reader)
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          _set_status = true
        }
        5 -> {
          id = nullableIntAdapter.fromJson(reader)
          _set_id = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Inside apply, bare names refer to the parsed locals, which shadow the new object's members,
    // while this. names the object being filled.
    return BlockedCustomerIDRule().apply {
            // An absent non-null key falls back to the current value, so {} leaves the
            // constructor's branchId, customerId and showComment unchanged.
            this.branchId = branchId ?: this.branchId
            // For example, {"comment": null} sets comment to null, while omitting comment leaves
            // whatever the constructor assigned.
            if (_set_comment) {
              this.comment = comment
            }
            this.customerId = customerId ?: this.customerId
            this.showComment = showComment ?: this.showComment
            if (_set_status) {
              this.status = status
            }
            if (_set_id) {
              this.id = id
            }
          }
  }

  /**
   * A null rule is rejected rather than written as JSON null; otherwise every property is passed
   * to the writer in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: BlockedCustomerIDRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    intAdapter.toJson(writer, value_.branchId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("customerId")
    intAdapter.toJson(writer, value_.customerId)
    writer.name("showComment")
    booleanAdapter.toJson(writer, value_.showComment)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
