/*
 * Converts PaymentMethod objects to and from JSON with fourteen named keys, sharing one
 * Moshi-supplied adapter per value type. fromJson reads the keys in any order into locals. It
 * records in a bit mask which of chargeMode, paymentForm and channel appeared. It then calls the
 * primary constructor if all three appeared, or otherwise the Kotlin synthetic defaults
 * constructor, found by reflection and cached in constructorRef. id is the only key that must be
 * present, and toJson writes all fourteen properties in a fixed order.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.math.BigDecimal

internal class PaymentMethodJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "orderType", "status",
      "paymentType", "info", "charge", "minimumAmount", "freeAmount", "chargeMode", "paymentForm",
      "channel", "branchIntegration", "paymentMethodIntegration", "branchId")

  /**
   * Non-null Int adapter, used only for id, which the constructor lookup below declares as a
   * primitive int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "orderType")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "charge")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "chargeMode")

  private val nullableBranchIntegrationAdapter: JsonAdapter<BranchIntegration?> =
      moshi.adapter(BranchIntegration::class.java, emptySet(), "branchIntegration")

  private val nullablePaymentMethodIntegrationAdapter: JsonAdapter<PaymentMethodIntegration?> =
      moshi.adapter(PaymentMethodIntegration::class.java, emptySet(), "paymentMethodIntegration")

  @Volatile
  private var constructorRef: Constructor<PaymentMethod>? = null

  /**
   * 35 is the exact result length: 21 prefix characters, 13 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PaymentMethod").append(')') }

  override fun fromJson(reader: JsonReader): PaymentMethod {
    // Each set bit marks a constructor parameter whose default value should be used, with bit n
    // belonging to the parameter at position n; starting from -1 (all bits set), reading a
    // defaulted key clears its bit.
    var mask = -1
    var id: Int? = null
    var orderType: String? = null
    var status: String? = null
    var paymentType: String? = null
    var info: String? = null
    var charge: BigDecimal? = null
    var minimumAmount: BigDecimal? = null
    var freeAmount: BigDecimal? = null
    var chargeMode: Int? = null
    var paymentForm: Int? = null
    var channel: Int? = null
    var branchIntegration: BranchIntegration? = null
    var paymentMethodIntegration: PaymentMethodIntegration? = null
    var branchId: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.intAdapter.fromJson(reader)
          // A JSON null for id is rejected here with an error naming the field, instead of
          // reaching the primitive int parameter.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> orderType = this.nullableStringAdapter.fromJson(reader)
        2 -> status = this.nullableStringAdapter.fromJson(reader)
        3 -> paymentType = this.nullableStringAdapter.fromJson(reader)
        4 -> info = this.nullableStringAdapter.fromJson(reader)
        5 -> charge = this.nullableBigDecimalAdapter.fromJson(reader)
        6 -> minimumAmount = this.nullableBigDecimalAdapter.fromJson(reader)
        7 -> freeAmount = this.nullableBigDecimalAdapter.fromJson(reader)
        8 -> {
          chargeMode = this.nullableIntAdapter.fromJson(reader)
          // Clears bit 8 (0x100), the position of chargeMode; an explicit JSON null clears it too,
          // so null is passed instead of the default. paymentForm and channel clear bits 9 and 10
          // the same way.
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          paymentForm = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          channel = this.nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> branchIntegration = this.nullableBranchIntegrationAdapter.fromJson(reader)
        12 -> paymentMethodIntegration =
            this.nullablePaymentMethodIntegrationAdapter.fromJson(reader)
        13 -> branchId = this.nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // 0xfffff8ff is -1 with bits 8, 9 and 10 cleared, which is reached only when chargeMode,
    // paymentForm and channel were all present. Example: if only chargeMode was read, mask is
    // 0xfffffeff, this test fails, and the defaults constructor supplies paymentForm and channel.
    if (mask == 0xfffff8ff.toInt()) {
      // All parameters with defaults were present in the JSON, call the constructor directly
      if (id == null) {
        throw Util.missingProperty("id", "id", reader)
      }
      return PaymentMethod(
          id = id,
          orderType = orderType,
          status = status,
          paymentType = paymentType,
          info = info,
          charge = charge,
          minimumAmount = minimumAmount,
          freeAmount = freeAmount,
          chargeMode = chargeMode,
          paymentForm = paymentForm,
          channel = channel,
          branchIntegration = branchIntegration,
          paymentMethodIntegration = paymentMethodIntegration,
          branchId = branchId
      )
    }

    // Use the synthetic defaults constructor, passing the mask of parameters that were absent
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PaymentMethod> = this.constructorRef ?:
        PaymentMethod::class.java.getDeclaredConstructor(Integer.TYPE, String::class.java,
        String::class.java, String::class.java, String::class.java, BigDecimal::class.java,
        BigDecimal::class.java, BigDecimal::class.java, Integer::class.java, Integer::class.java,
        Integer::class.java, BranchIntegration::class.java, PaymentMethodIntegration::class.java,
        Integer::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so later calls skip the reflective lookup.
        this.constructorRef = it }
    // Arguments follow the declared parameter order, then the mask, then null for the marker
    // parameter. The type list above, the mask bits and this argument list must all change
    // together with PaymentMethod's constructor. A missing id throws while the arguments are
    // evaluated, before any instance is created.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        orderType,
        status,
        paymentType,
        info,
        charge,
        minimumAmount,
        freeAmount,
        chargeMode,
        paymentForm,
        channel,
        branchIntegration,
        paymentMethodIntegration,
        branchId,
        mask,
        null
    )
  }

  /**
   * Writes each property under its key in the same order as options; a null value_ is rejected
   * rather than written.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentMethod?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.intAdapter.toJson(writer, value_.id)
    writer.name("orderType")
    this.nullableStringAdapter.toJson(writer, value_.orderType)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.name("paymentType")
    this.nullableStringAdapter.toJson(writer, value_.paymentType)
    writer.name("info")
    this.nullableStringAdapter.toJson(writer, value_.info)
    writer.name("charge")
    this.nullableBigDecimalAdapter.toJson(writer, value_.charge)
    writer.name("minimumAmount")
    this.nullableBigDecimalAdapter.toJson(writer, value_.minimumAmount)
    writer.name("freeAmount")
    this.nullableBigDecimalAdapter.toJson(writer, value_.freeAmount)
    writer.name("chargeMode")
    this.nullableIntAdapter.toJson(writer, value_.chargeMode)
    writer.name("paymentForm")
    this.nullableIntAdapter.toJson(writer, value_.paymentForm)
    writer.name("channel")
    this.nullableIntAdapter.toJson(writer, value_.channel)
    writer.name("branchIntegration")
    this.nullableBranchIntegrationAdapter.toJson(writer, value_.branchIntegration)
    writer.name("paymentMethodIntegration")
    this.nullablePaymentMethodIntegrationAdapter.toJson(writer, value_.paymentMethodIntegration)
    writer.name("branchId")
    this.nullableIntAdapter.toJson(writer, value_.branchId)
    writer.endObject()
  }
}
