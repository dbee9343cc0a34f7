/*
 * Converts BlockedIPAddressRule objects to and from JSON objects keyed by branchId, comment,
 * ipAddress, showComment, status and id. fromJson reads known keys into locals and skips the rest.
 * It then starts from a rule built by the no-argument constructor and assigns only what the JSON
 * provided. toJson passes each of the six properties to its adapter in a fixed order.
 */
package com.evnelia.models.rule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [BlockedIPAddressRule].
 */
@Suppress("unused")
@OptIn(ExperimentalStdlibApi::class)
class BlockedIPAddressRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlockedIPAddressRule>() {
  /**
   * Index i here selects branch i in fromJson; index 2 is ipAddress, which is read as a nullable
   * string.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "comment",
      "ipAddress", "showComment", "status", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "branchId")
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "comment")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showComment")
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BlockedIPAddressRule").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): BlockedIPAddressRule {
    reader.beginObject()
    var branchId: Int? = null
    var comment: String? = null
    var _set_comment = false
    var ipAddress: String? = null
    // Each nullable property has a flag that records its key appeared: a JSON null and a missing
    // key both leave the local null, yet only the former should clear the default.
    var _set_ipAddress = false
    var showComment: Boolean? = null
    var status: String? = null
    var _set_status = false
    var id: Int? = null
    var _set_id = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // branchId and showComment are non-null, so a JSON null throws unexpectedNull, while a
          // missing key is not an error here.
          branchId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId", "branchId", reader)
        }
        1 -> {
          comment = nullableStringAdapter.fromJson(reader)
          _set_comment = true
        }
        2 -> {
          // ipAddress accepts JSON null, so {"ipAddress": null} sets the flag and later assigns
          // null, whereas omitting the key keeps the constructor's value.
          ipAddress = nullableStringAdapter.fromJson(reader)
          _set_ipAddress = true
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
    // Needs a no-argument constructor and mutable properties; within apply, unqualified names are
    // the locals read above and this. is the new rule.
    return BlockedIPAddressRule().apply {
            // When branchId is absent, the elvis keeps the value already in the new object.
            this.branchId = branchId ?: this.branchId
            if (_set_comment) {
              this.comment = comment
            }
            if (_set_ipAddress) {
              this.ipAddress = ipAddress
            }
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
   * Callers that need null written must wrap this adapter with nullSafe(); otherwise all six names
   * are written, each followed by its adapter's output.
   */
  override fun toJson(writer: JsonWriter, value_: BlockedIPAddressRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    intAdapter.toJson(writer, value_.branchId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, value_.comment)
    writer.name("ipAddress")
    nullableStringAdapter.toJson(writer, value_.ipAddress)
    writer.name("showComment")
    booleanAdapter.toJson(writer, value_.showComment)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
