/*
 * Converts Tax to and from JSON with Moshi, including the id inherited from Persistable. fromJson
 * reads keys in any order into locals, then copies them onto a new Tax, so a missing key keeps
 * that field's default. One nullable String adapter serves orderType, taxLabel and taxRule, and
 * one nullable Int adapter serves branchId and id. toJson emits the seven fields in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

internal class TaxJsonAdapter(moshi: Moshi) : JsonAdapter<Tax>() {
  /**
   * Positions 0 to 6 here are the numbers the when branches in fromJson match; a new key needs a
   * branch with the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("branchId", "chargeMode",
      "orderType", "rate", "taxLabel", "taxRule", "id")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "branchId")

  /**
   * Non-null adapter for chargeMode, kept apart from the nullable Int adapter used by branchId and
   * id.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "chargeMode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderType")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "rate")

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tax").append(')') }

  override fun fromJson(reader: JsonReader): Tax {
    var branchId: Int? = null
    var chargeMode: Int? = null
    var orderType: String? = null
    var rate: BigDecimal? = null
    var taxLabel: String? = null
    var taxRule: String? = null
    var id: Int? = null
    // Each flag records that a key was present even if its value was null, so an explicit null
    // overwrites the field while a missing key leaves the Tax default in place.
    var branchId_set = false
    var orderType_set = false
    var rate_set = false
    var taxLabel_set = false
    var taxRule_set = false
    var id_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          branchId = nullableIntAdapter.fromJson(reader)
          branchId_set = true
        }
        1 -> {
          chargeMode = intAdapter.fromJson(reader)
          // chargeMode cannot hold null, so a JSON null fails the read instead of being stored.
          if (chargeMode == null) {
              throw Util.unexpectedNull("chargeMode", "chargeMode", reader) }
        }
        2 -> {
          orderType = nullableStringAdapter.fromJson(reader)
          orderType_set = true
        }
        3 -> {
          rate = nullableBigDecimalAdapter.fromJson(reader)
          rate_set = true
        }
        4 -> {
          taxLabel = nullableStringAdapter.fromJson(reader)
          taxLabel_set = true
        }
        5 -> {
          taxRule = nullableStringAdapter.fromJson(reader)
          taxRule_set = true
        }
        6 -> {
          id = nullableIntAdapter.fromJson(reader)
          id_set = true
        }
      }
    }
    reader.endObject()
    return Tax().apply {
      if (branchId_set) {
        this.branchId = branchId
      }
      // A missing chargeMode keeps 0; any value read, e.g. 2, replaces it.
      this.chargeMode = chargeMode ?: this.chargeMode
      if (orderType_set) {
        this.orderType = orderType
      }
      if (rate_set) {
        this.rate = rate
      }
      if (taxLabel_set) {
        this.taxLabel = taxLabel
      }
      if (taxRule_set) {
        this.taxRule = taxRule
      }
      // Without an id key, whatever id a new Tax gets from Persistable is kept.
      if (id_set) {
        this.id = id
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Tax?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("branchId")
    nullableIntAdapter.toJson(writer, value.branchId)
    writer.name("chargeMode")
    intAdapter.toJson(writer, value.chargeMode)
    writer.name("orderType")
    nullableStringAdapter.toJson(writer, value.orderType)
    writer.name("rate")
    nullableBigDecimalAdapter.toJson(writer, value.rate)
    writer.name("taxLabel")
    nullableStringAdapter.toJson(writer, value.taxLabel)
    writer.name("taxRule")
    nullableStringAdapter.toJson(writer, value.taxRule)
    writer.name("id")
    // Moshi's writer drops null values unless serializeNulls is enabled, so null fields such as id
    // may be absent from the output.
    nullableIntAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
