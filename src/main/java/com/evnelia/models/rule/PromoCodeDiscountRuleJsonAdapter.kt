/*
 * Converts PromoCodeDiscountRule objects to and from JSON objects with Moshi. fromJson matches
 * each key against the options table and hands its value to a per-type adapter held in a field. It
 * then builds the rule with its no-argument constructor and assigns only the properties whose keys
 * appeared. toJson writes all twelve keys in one fixed order. Unknown keys are skipped on read.
 */
package com.evnelia.models.rule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PromoCodeDiscountRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromoCodeDiscountRule>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * in fromJson match, so reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "archive", "branchId",
      "chargeMode", "createdDate", "discount", "expiryDate", "isUseOnceOnly", "orderType",
      "paymentType", "promoCode", "subTotal")

  /**
   * Shared by active, archive and isUseOnceOnly, whose branches reject a JSON null by throwing
   * instead of keeping the constructor default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "active")

  /**
   * Shared by branchId and chargeMode, which likewise reject a JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "branchId")

  /**
   * For the nullable string keys a JSON null is a real value and is stored, overwriting any
   * default.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "createdDate")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(), "discount")

  /**
   * The capacity 43 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 21 for the type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PromoCodeDiscountRule").append(')') }

  /**
   * Non-null keys are held in nullable temporaries where null means absent. Nullable keys also
   * need a separate flag, because null alone cannot tell a missing key from an explicit JSON null.
   */
  public override fun fromJson(reader: JsonReader): PromoCodeDiscountRule {
    var result0: PromoCodeDiscountRule? = null
    var resultIsSet0: Boolean = false
    var result1: Boolean? = null
    var result2: Boolean? = null
    var result3: Int? = null
    var result4: Int? = null
    var result5: String? = null
    var result6: BigDecimal? = null
    var result7: String? = null
    var result8: Boolean? = null
    var result9: String? = null
    var result10: String? = null
    var result11: String? = null
    var result12: BigDecimal? = null
    // Each flag is set only by its key's branch, so a present key with a null value still counts
    // as set.
    var isResultSet5: Boolean = false
    var isResultSet6: Boolean = false
    var isResultSet8: Boolean = false
    var isResultSet9: Boolean = false
    var isResultSet10: Boolean = false
    var isResultSet11: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"active": null} this throws naming the key and the reader's path, so no partially
        // built rule is returned.
        0 -> result1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        1 -> result2 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("archive",
            "archive", reader)
        2 -> result3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId",
            "branchId", reader)
        3 -> result4 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeMode",
            "chargeMode", reader)
        // A null read here is kept and still marks the key as seen.
        4 -> {
          result5 = nullableStringAdapter.fromJson(reader)
          isResultSet5 = true
        }
        5 -> {
          result6 = nullableBigDecimalAdapter.fromJson(reader)
          isResultSet6 = true
        }
        // The expiryDate value is tracked by resultIsSet0 rather than an isResultSet flag; the
        // apply block checks that same flag.
        6 -> {
          result7 = nullableStringAdapter.fromJson(reader)
          resultIsSet0 = true
        }
        7 -> result8 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUseOnceOnly",
            "isUseOnceOnly", reader)
        8 -> {
          result9 = nullableStringAdapter.fromJson(reader)
          isResultSet8 = true
        }
        9 -> {
          result10 = nullableStringAdapter.fromJson(reader)
          isResultSet9 = true
        }
        10 -> {
          result11 = nullableStringAdapter.fromJson(reader)
          isResultSet10 = true
        }
        11 -> {
          result12 = nullableBigDecimalAdapter.fromJson(reader)
          isResultSet11 = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for any caller
    // reading further.
    reader.endObject()
    // Keys that are missing keep the constructor's values. For example, input {"active":true}
    // gives a rule whose other properties are all defaults.
    result0 = PromoCodeDiscountRule().apply {
        // The elvis operator keeps the default when the key was absent, since a present key here
        // cannot be null.
        this.active = result1 ?: this.active
        this.archive = result2 ?: this.archive
        this.branchId = result3 ?: this.branchId
        this.chargeMode = result4 ?: this.chargeMode
        // An explicit null for createdDate clears the field, while an absent key leaves it
        // untouched.
        if (isResultSet5) {
            this.createdDate = result5
        }
        if (isResultSet6) {
            this.discount = result6
        }
        if (resultIsSet0) {
            this.expiryDate = result7
        }
        this.isUseOnceOnly = result8 ?: this.isUseOnceOnly
        if (isResultSet8) {
            this.orderType = result9
        }
        if (isResultSet9) {
            this.paymentType = result10
        }
        if (isResultSet10) {
            this.promoCode = result11
        }
        if (isResultSet11) {
            this.subTotal = result12
        }
    }
    return result0
  }

  /**
   * A null rule is refused outright. Nullable values need an adapter wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: PromoCodeDiscountRule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the writer like any other value. Whether they appear as null
    // or are dropped depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.name("archive")
    booleanAdapter.toJson(writer, value_.archive)
    writer.name("branchId")
    intAdapter.toJson(writer, value_.branchId)
    writer.name("chargeMode")
    intAdapter.toJson(writer, value_.chargeMode)
    writer.name("createdDate")
    nullableStringAdapter.toJson(writer, value_.createdDate)
    writer.name("discount")
    nullableBigDecimalAdapter.toJson(writer, value_.discount)
    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value_.expiryDate)
    writer.name("isUseOnceOnly")
    booleanAdapter.toJson(writer, value_.isUseOnceOnly)
    writer.name("orderType")
    nullableStringAdapter.toJson(writer, value_.orderType)
    writer.name("paymentType")
    nullableStringAdapter.toJson(writer, value_.paymentType)
    writer.name("promoCode")
    nullableStringAdapter.toJson(writer, value_.promoCode)
    writer.name("subTotal")
    nullableBigDecimalAdapter.toJson(writer, value_.subTotal)
    writer.endObject()
  }
}
