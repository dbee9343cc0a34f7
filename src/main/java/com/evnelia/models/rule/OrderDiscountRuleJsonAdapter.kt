/*
 * Reads and writes an OrderDiscountRule as a JSON object through Moshi, using boolean, int,
 * nullable String and nullable BigDecimal child adapters. fromJson walks the object key by key,
 * matching each name to an index in options and keeping the decoded value in a local. It then
 * copies those locals onto a newly constructed OrderDiscountRule. active, archive, branchId,
 * chargeMode and isUseOnceOnly reject JSON null and keep the constructor's value when absent. The
 * six other fields follow a separate Set flag each, so an explicit null does overwrite. toJson
 * emits all eleven keys in the order listed in options.
 */
package com.evnelia.models.rule

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class OrderDiscountRuleJsonAdapter(moshi: Moshi) : JsonAdapter<OrderDiscountRule>() {
  /**
   * The index of each name here is the number handled in fromJson's when, from 0 for "active" up
   * to 10 for "subTotal". The two lists must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("active", "archive", "branchId",
      "chargeMode", "createdDate", "discount", "expiryDate", "isUseOnceOnly", "orderType",
      "paymentType", "subTotal")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "branchId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "createdDate")

  /**
   * The discount and subTotal amounts are read as BigDecimal, so decimal values are kept exactly
   * rather than rounded through a double.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "discount")

  /**
   * 39 is the length of "GeneratedJsonAdapter(" (21) plus "OrderDiscountRule" (17) plus ")" (1).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OrderDiscountRule").append(')')
    }

  override fun fromJson(reader: JsonReader): OrderDiscountRule {
    reader.beginObject()
    // Non-null fields use a nullable local, where null means "not seen". Nullable fields need a
    // paired Set flag, because for them null is also a valid value that was seen.
    var active: Boolean? = null
    var archive: Boolean? = null
    var branchId: Int? = null
    var chargeMode: Int? = null
    var createdDate: String? = null
    var createdDateSet = false
    var discount: BigDecimal? = null
    var discountSet = false
    var expiryDate: String? = null
    var expiryDateSet = false
    var isUseOnceOnly: Boolean? = null
    var orderType: String? = null
    var orderTypeSet = false
    var paymentType: String? = null
    var paymentTypeSet = false
    var subTotal: BigDecimal? = null
    var subTotalSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a Boolean or Int field ends parsing with Util.unexpectedNull, which
            // names the field and the reader's path.
            active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
                reader)
        }
        1 -> {
            archive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("archive",
                "archive", reader)
        }
        2 -> {
            branchId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId",
                "branchId", reader)
        }
        3 -> {
            chargeMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chargeMode",
                "chargeMode", reader)
        }
        4 -> {
            createdDate = nullableStringAdapter.fromJson(reader)
            createdDateSet = true
        }
        5 -> {
            // No null check is made here: "discount": null is accepted and, with discountSet true,
            // clears the rule's discount.
            discount = nullableBigDecimalAdapter.fromJson(reader)
            discountSet = true
        }
        6 -> {
            expiryDate = nullableStringAdapter.fromJson(reader)
            expiryDateSet = true
        }
        7 -> {
            isUseOnceOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUseOnceOnly",
                "isUseOnceOnly", reader)
        }
        8 -> {
            orderType = nullableStringAdapter.fromJson(reader)
            orderTypeSet = true
        }
        9 -> {
            paymentType = nullableStringAdapter.fromJson(reader)
            paymentTypeSet = true
        }
        10 -> {
            subTotal = nullableBigDecimalAdapter.fromJson(reader)
            subTotalSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"branchId":3,"discount":null} gives branchId 3 and a null discount. Every
    // other field keeps what OrderDiscountRule() assigned.
    return OrderDiscountRule().apply {
        this.active = active ?: this.active
        this.archive = archive ?: this.archive
        this.branchId = branchId ?: this.branchId
        this.chargeMode = chargeMode ?: this.chargeMode
        if (createdDateSet) {
            this.createdDate = createdDate
        }
        if (discountSet) {
            this.discount = discount
        }
        if (expiryDateSet) {
            this.expiryDate = expiryDate
        }
        this.isUseOnceOnly = isUseOnceOnly ?: this.isUseOnceOnly
        if (orderTypeSet) {
            this.orderType = orderType
        }
        if (paymentTypeSet) {
            this.paymentType = paymentType
        }
        if (subTotalSet) {
            this.subTotal = subTotal
        }
    }
  }

  override fun toJson(writer: JsonWriter, value_: OrderDiscountRule?) {
    // Null values are refused here, and nullSafe() is the route for writing them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null nullable fields are still written under their names, passed to the child adapters as
    // null, so the output always has the same eleven keys.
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
    writer.name("subTotal")
    nullableBigDecimalAdapter.toJson(writer, value_.subTotal)
    writer.endObject()
  }
}
