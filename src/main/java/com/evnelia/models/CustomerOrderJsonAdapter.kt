/*
 * Converts CustomerOrder objects to and from JSON objects with Moshi, handing each property to a
 * per-type adapter resolved once when this adapter is built. Reading matches each key against a
 * fixed name table, stores the value in a local and clears that property's bit in one of two Int
 * masks, so the masks end up recording which of the 43 properties were absent. If none were absent
 * the primary constructor is called directly. Otherwise a reflectively found constructor receives
 * the values plus both masks, so it uses its own defaults for the absent properties. Writing emits
 * all 43 names in the same order as the name table.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

/**
 * The Moshi instance is used only inside the property initializers and is not kept, so every
 * adapter a property needs (BigDecimal, Review, the list types) must be resolvable when this
 * adapter is created; a missing one fails construction rather than the first read.
 */
public class CustomerOrderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomerOrder>() {
  /**
   * A name's position here is the index selectName returns in fromJson and also its mask bit:
   * indices 0–31 are bits 0–31 of mask1, and 32–42 are bits 0–10 of mask2. Reordering or inserting
   * a name means changing the when branches, the mask constants and the all-present check
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "customerType", "transId",
      "ipAddress", "orderDate", "specialInstructions", "customerPhone", "customerFirstName",
      "customerLastName", "orderStatus", "billingStatus", "printingStatus", "creditStatus",
      "phoneNotify", "sendFax", "sendSms", "preOrdered", "orderType", "paymentType", "orderTime",
      "promoCode", "sitePreference", "paymentGateway", "paymentGatewayReference",
      "orderConfirmationStatus", "orderConfirmationStatusMessage", "deliveryCharge", "surCharge",
      "driverTip", "amount", "subTotal", "orderDiscount", "promoCodeDiscount", "vipDiscount",
      "orderCredit", "review", "customerOrderAddress", "customerOrderTaxes", "customerId",
      "branchId", "firstCustomerOrder", "orderItems", "location")

  /**
   * One instance serves both id and customerId. The boxed Int type lets a JSON null read as Kotlin
   * null, and the third argument names the property in Moshi's lookup error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  /**
   * Shared by every nullable String property, from customerType through location, even though it
   * is labelled with only one of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "customerType")

  /**
   * The primitive Boolean type is used for the five non-null flags. fromJson adds its own throw in
   * case this adapter yields null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "phoneNotify")

  /**
   * Used only for deliveryCharge and driverTip. It resolves the same Java class as the nullable
   * adapter below, and fromJson adds the explicit null checks that make these two properties
   * strict.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "deliveryCharge")

  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "surCharge")

  private val nullableReviewAdapter: JsonAdapter<Review?> =
      moshi.adapter(Review::class.java, emptySet(), "review")

  private val nullableCustomerOrderAddressAdapter: JsonAdapter<CustomerOrderAddress?> =
      moshi.adapter(CustomerOrderAddress::class.java, emptySet(), "customerOrderAddress")

  /**
   * newParameterizedType builds List<CustomerOrderTax>, so Moshi decodes each element with the
   * CustomerOrderTax adapter instead of producing untyped maps.
   */
  private val nullableListOfCustomerOrderTaxAdapter:
      JsonAdapter<List<CustomerOrderTax>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CustomerOrderTax::class.java),
      emptySet(), "customerOrderTaxes")

  /**
   * The primitive Int type is used only for branchId, which must not be null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "branchId")

  private val nullableListOfOrderItemAdapter: JsonAdapter<List<OrderItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderItem::class.java), emptySet(), "orderItems")

  /**
   * Gives the adapter a readable label when it is logged or printed; the capacity 35 is only the
   * builder's starting size.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CustomerOrder").append(')') } 

  /**
   * Caches the reflective constructor after the first read that lacks a property. Concurrent first
   * calls may each do the lookup, and whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CustomerOrder>? = null

  /**
   * Reads one JSON object into a CustomerOrder. Keys may come in any order, unknown keys are
   * skipped, and a JSON null for any of the eight non-null properties throws a JsonDataException
   * naming that property.
   */
  public override fun fromJson(reader: JsonReader): CustomerOrder {
    // Both masks start as -1 (all bits set), meaning every property is absent. For example, after
    // reading only "id" and "location", mask1 is 0xfffffffe (-2) and mask2 is 0xfffffbff.
    var mask1 = -1
    var mask2 = -1
    var id: Int? = null
    var customerType: String? = null
    var transId: String? = null
    var ipAddress: String? = null
    var orderDate: String? = null
    var specialInstructions: String? = null
    var customerPhone: String? = null
    var customerFirstName: String? = null
    var customerLastName: String? = null
    var orderStatus: String? = null
    var billingStatus: String? = null
    var printingStatus: String? = null
    var creditStatus: String? = null
    // Primitive parameters get non-null placeholders (false here, 0 for branchId) because the
    // reflective constructor cannot receive null for a primitive. Any placeholder whose mask bit
    // stays set is ignored in favour of the constructor's default.
    var phoneNotify: Boolean? = false
    var sendFax: Boolean? = false
    var sendSms: Boolean? = false
    var preOrdered: Boolean? = false
    var orderType: String? = null
    var paymentType: String? = null
    var orderTime: String? = null
    var promoCode: String? = null
    var sitePreference: String? = null
    var paymentGateway: String? = null
    var paymentGatewayReference: String? = null
    var orderConfirmationStatus: String? = null
    var orderConfirmationStatusMessage: String? = null
    var deliveryCharge: BigDecimal? = null
    var surCharge: BigDecimal? = null
    var driverTip: BigDecimal? = null
    var amount: BigDecimal? = null
    var subTotal: BigDecimal? = null
    var orderDiscount: BigDecimal? = null
    var promoCodeDiscount: BigDecimal? = null
    var vipDiscount: BigDecimal? = null
    var orderCredit: BigDecimal? = null
    var review: Review? = null
    var customerOrderAddress: CustomerOrderAddress? = null
    var customerOrderTaxes: List<CustomerOrderTax>? = null
    var customerId: Int? = null
    var branchId: Int? = 0
    var firstCustomerOrder: Boolean? = false
    var orderItems: List<OrderItem>? = null
    var location: String? = null
    // beginObject throws if the next token is not an object, so a JSON array or null for the whole
    // order fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name that is not in it.
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          // The hex literal is a Long because it exceeds Int range, and toInt wraps it to -2,
          // which clears bit 0. Every later branch clears exactly one bit in the same way.
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          customerType = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          transId = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          ipAddress = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          orderDate = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        5 -> {
          specialInstructions = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        6 -> {
          customerPhone = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        7 -> {
          customerFirstName = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffff7f.toInt()
        }
        8 -> {
          customerLastName = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffeff.toInt()
        }
        9 -> {
          orderStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffdff.toInt()
        }
        10 -> {
          billingStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffbff.toInt()
        }
        11 -> {
          printingStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffff7ff.toInt()
        }
        12 -> {
          creditStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffefff.toInt()
        }
        13 -> {
          // On an explicit JSON null the elvis branch throws Util.unexpectedNull's
          // JsonDataException, giving the property name, the JSON name and the reader's path.
          phoneNotify = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneNotify",
              "phoneNotify", reader)
          mask1 = mask1 and 0xffffdfff.toInt()
        }
        14 -> {
          sendFax = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendFax",
              "sendFax", reader)
          mask1 = mask1 and 0xffffbfff.toInt()
        }
        15 -> {
          sendSms = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendSms",
              "sendSms", reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }
        16 -> {
          preOrdered = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preOrdered",
              "preOrdered", reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }
        17 -> {
          orderType = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffdffff.toInt()
        }
        18 -> {
          paymentType = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffbffff.toInt()
        }
        19 -> {
          orderTime = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfff7ffff.toInt()
        }
        20 -> {
          promoCode = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffefffff.toInt()
        }
        21 -> {
          sitePreference = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffdfffff.toInt()
        }
        22 -> {
          paymentGateway = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffbfffff.toInt()
        }
        23 -> {
          paymentGatewayReference = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xff7fffff.toInt()
        }
        24 -> {
          orderConfirmationStatus = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfeffffff.toInt()
        }
        25 -> {
          orderConfirmationStatusMessage = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfdffffff.toInt()
        }
        26 -> {
          // deliveryCharge and driverTip are the only money fields rejecting null. surCharge,
          // amount and the discounts accept it.
          deliveryCharge = bigDecimalAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deliveryCharge", "deliveryCharge", reader)
          mask1 = mask1 and 0xfbffffff.toInt()
        }
        27 -> {
          surCharge = nullableBigDecimalAdapter.fromJson(reader)
          mask1 = mask1 and 0xf7ffffff.toInt()
        }
        28 -> {
          driverTip = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("driverTip",
              "driverTip", reader)
          mask1 = mask1 and 0xefffffff.toInt()
        }
        29 -> {
          amount = nullableBigDecimalAdapter.fromJson(reader)
          mask1 = mask1 and 0xdfffffff.toInt()
        }
        30 -> {
          subTotal = nullableBigDecimalAdapter.fromJson(reader)
          mask1 = mask1 and 0xbfffffff.toInt()
        }
        31 -> {
          orderDiscount = nullableBigDecimalAdapter.fromJson(reader)
          // 0x7fffffff already fits in an Int, so no toInt is needed. It clears bit 31, the sign
          // bit, and only when all 32 bits are cleared does mask1 reach 0.
          mask1 = mask1 and 0x7fffffff
        }
        32 -> {
          promoCodeDiscount = nullableBigDecimalAdapter.fromJson(reader)
          // Index 32 starts over at bit 0 of mask2, so bit n of mask2 belongs to options index n +
          // 32.
          mask2 = mask2 and 0xfffffffe.toInt()
        }
        33 -> {
          vipDiscount = nullableBigDecimalAdapter.fromJson(reader)
          mask2 = mask2 and 0xfffffffd.toInt()
        }
        34 -> {
          orderCredit = nullableBigDecimalAdapter.fromJson(reader)
          mask2 = mask2 and 0xfffffffb.toInt()
        }
        35 -> {
          review = nullableReviewAdapter.fromJson(reader)
          mask2 = mask2 and 0xfffffff7.toInt()
        }
        36 -> {
          customerOrderAddress = nullableCustomerOrderAddressAdapter.fromJson(reader)
          mask2 = mask2 and 0xffffffef.toInt()
        }
        37 -> {
          customerOrderTaxes = nullableListOfCustomerOrderTaxAdapter.fromJson(reader)
          mask2 = mask2 and 0xffffffdf.toInt()
        }
        38 -> {
          customerId = nullableIntAdapter.fromJson(reader)
          mask2 = mask2 and 0xffffffbf.toInt()
        }
        39 -> {
          // branchId is the only non-null Int. Its initial 0 reaches the object only through the
          // defaults constructor, and only when the key is absent.
          branchId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("branchId",
              "branchId", reader)
          mask2 = mask2 and 0xffffff7f.toInt()
        }
        40 -> {
          firstCustomerOrder = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("firstCustomerOrder", "firstCustomerOrder", reader)
          mask2 = mask2 and 0xfffffeff.toInt()
        }
        41 -> {
          orderItems = nullableListOfOrderItemAdapter.fromJson(reader)
          mask2 = mask2 and 0xfffffdff.toInt()
        }
        42 -> {
          location = nullableStringAdapter.fromJson(reader)
          // location is index 42, bit 10 of mask2 and the highest bit either mask uses.
          mask2 = mask2 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its whole value, including nested objects or arrays, are consumed so
          // the loop stays aligned. A repeated known key simply overwrites the earlier value, and
          // its bit is already clear.
          reader.skipValue()
        }
      }
    }
    // endObject checks that the reader has left the object, which is needed before a caller reads
    // whatever follows it.
    reader.endObject()
    // -2048 is 0xfffff800, with only bits 0–10 clear. mask1 == 0 means all 32 of the first
    // properties appeared, and this mask2 value means the remaining 11 did, while its upper 21
    // bits are never touched.
    if (mask1 == 0 && mask2 == -2048) {
      // Every !! here is guaranteed to pass, because a cleared bit means that branch ran, and the
      // non-null branches throw rather than store null.
      return CustomerOrder(
        id = id,
        customerType = customerType,
        transId = transId,
        ipAddress = ipAddress,
        orderDate = orderDate,
        specialInstructions = specialInstructions,
        customerPhone = customerPhone,
        customerFirstName = customerFirstName,
        customerLastName = customerLastName,
        orderStatus = orderStatus,
        billingStatus = billingStatus,
        printingStatus = printingStatus,
        creditStatus = creditStatus,
        phoneNotify = phoneNotify!!,
        sendFax = sendFax!!,
        sendSms = sendSms!!,
        preOrdered = preOrdered!!,
        orderType = orderType,
        paymentType = paymentType,
        orderTime = orderTime,
        promoCode = promoCode,
        sitePreference = sitePreference,
        paymentGateway = paymentGateway,
        paymentGatewayReference = paymentGatewayReference,
        orderConfirmationStatus = orderConfirmationStatus,
        orderConfirmationStatusMessage = orderConfirmationStatusMessage,
        deliveryCharge = deliveryCharge!!,
        surCharge = surCharge,
        driverTip = driverTip!!,
        amount = amount,
        subTotal = subTotal,
        orderDiscount = orderDiscount,
        promoCodeDiscount = promoCodeDiscount,
        vipDiscount = vipDiscount,
        orderCredit = orderCredit,
        review = review,
        customerOrderAddress = customerOrderAddress,
        customerOrderTaxes = customerOrderTaxes,
        customerId = customerId,
        branchId = branchId!!,
        firstCustomerOrder = firstCustomerOrder!!,
        orderItems = orderItems,
        location = location
      )
    } else {
      // The signature lists the 43 property types in options order, then two primitive Ints for
      // mask1 and mask2, then the marker class. Changing a property's type or order in
      // CustomerOrder without matching this list makes getDeclaredConstructor throw
      // NoSuchMethodException.
      val constructorRef: Constructor<CustomerOrder> =
          this.constructorRef ?: CustomerOrder::class.java.getDeclaredConstructor(
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java,
          BigDecimal::class.java, BigDecimal::class.java, BigDecimal::class.java, Review::class.java,
          CustomerOrderAddress::class.java, List::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Values are passed in the same order as the lookup, with primitives boxed. The two masks
      // tell the constructor which arguments to replace with defaults, and null fills the marker
      // slot.
      return constructorRef.newInstance(
          id,
          customerType,
          transId,
          ipAddress,
          orderDate,
          specialInstructions,
          customerPhone,
          customerFirstName,
          customerLastName,
          orderStatus,
          billingStatus,
          printingStatus,
          creditStatus,
          phoneNotify,
          sendFax,
          sendSms,
          preOrdered,
          orderType,
          paymentType,
          orderTime,
          promoCode,
          sitePreference,
          paymentGateway,
          paymentGatewayReference,
          orderConfirmationStatus,
          orderConfirmationStatusMessage,
          deliveryCharge,
          surCharge,
          driverTip,
          amount,
          subTotal,
          orderDiscount,
          promoCodeDiscount,
          vipDiscount,
          orderCredit,
          review,
          customerOrderAddress,
          customerOrderTaxes,
          customerId,
          branchId,
          firstCustomerOrder,
          orderItems,
          location,
          mask1,
          mask2,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON name in options order, so the output can be read back by
   * fromJson with the same name table.
   */
  public override fun toJson(writer: JsonWriter, value_: CustomerOrder?) {
    // A null order is rejected outright. Callers that need a JSON null must use nullSafe(), which
    // writes the null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Nullable properties holding null are passed to their adapters unchanged, and whether their
    // name and null appear in the output is left to the writer's serializeNulls setting.
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("customerType")
    nullableStringAdapter.toJson(writer, value_.customerType)
    writer.name("transId")
    nullableStringAdapter.toJson(writer, value_.transId)
    writer.name("ipAddress")
    nullableStringAdapter.toJson(writer, value_.ipAddress)
    writer.name("orderDate")
    nullableStringAdapter.toJson(writer, value_.orderDate)
    writer.name("specialInstructions")
    nullableStringAdapter.toJson(writer, value_.specialInstructions)
    writer.name("customerPhone")
    nullableStringAdapter.toJson(writer, value_.customerPhone)
    writer.name("customerFirstName")
    nullableStringAdapter.toJson(writer, value_.customerFirstName)
    writer.name("customerLastName")
    nullableStringAdapter.toJson(writer, value_.customerLastName)
    writer.name("orderStatus")
    nullableStringAdapter.toJson(writer, value_.orderStatus)
    writer.name("billingStatus")
    nullableStringAdapter.toJson(writer, value_.billingStatus)
    writer.name("printingStatus")
    nullableStringAdapter.toJson(writer, value_.printingStatus)
    writer.name("creditStatus")
    nullableStringAdapter.toJson(writer, value_.creditStatus)
    writer.name("phoneNotify")
    booleanAdapter.toJson(writer, value_.phoneNotify)
    writer.name("sendFax")
    booleanAdapter.toJson(writer, value_.sendFax)
    writer.name("sendSms")
    booleanAdapter.toJson(writer, value_.sendSms)
    writer.name("preOrdered")
    booleanAdapter.toJson(writer, value_.preOrdered)
    writer.name("orderType")
    nullableStringAdapter.toJson(writer, value_.orderType)
    writer.name("paymentType")
    nullableStringAdapter.toJson(writer, value_.paymentType)
    writer.name("orderTime")
    nullableStringAdapter.toJson(writer, value_.orderTime)
    writer.name("promoCode")
    nullableStringAdapter.toJson(writer, value_.promoCode)
    writer.name("sitePreference")
    nullableStringAdapter.toJson(writer, value_.sitePreference)
    writer.name("paymentGateway")
    nullableStringAdapter.toJson(writer, value_.paymentGateway)
    writer.name("paymentGatewayReference")
    nullableStringAdapter.toJson(writer, value_.paymentGatewayReference)
    writer.name("orderConfirmationStatus")
    nullableStringAdapter.toJson(writer, value_.orderConfirmationStatus)
    writer.name("orderConfirmationStatusMessage")
    nullableStringAdapter.toJson(writer, value_.orderConfirmationStatusMessage)
    writer.name("deliveryCharge")
    bigDecimalAdapter.toJson(writer, value_.deliveryCharge)
    writer.name("surCharge")
    nullableBigDecimalAdapter.toJson(writer, value_.surCharge)
    writer.name("driverTip")
    bigDecimalAdapter.toJson(writer, value_.driverTip)
    writer.name("amount")
    nullableBigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("subTotal")
    nullableBigDecimalAdapter.toJson(writer, value_.subTotal)
    writer.name("orderDiscount")
    nullableBigDecimalAdapter.toJson(writer, value_.orderDiscount)
    writer.name("promoCodeDiscount")
    nullableBigDecimalAdapter.toJson(writer, value_.promoCodeDiscount)
    writer.name("vipDiscount")
    nullableBigDecimalAdapter.toJson(writer, value_.vipDiscount)
    writer.name("orderCredit")
    nullableBigDecimalAdapter.toJson(writer, value_.orderCredit)
    writer.name("review")
    nullableReviewAdapter.toJson(writer, value_.review)
    writer.name("customerOrderAddress")
    nullableCustomerOrderAddressAdapter.toJson(writer, value_.customerOrderAddress)
    writer.name("customerOrderTaxes")
    nullableListOfCustomerOrderTaxAdapter.toJson(writer, value_.customerOrderTaxes)
    writer.name("customerId")
    nullableIntAdapter.toJson(writer, value_.customerId)
    writer.name("branchId")
    // branchId and the Boolean flags always have a value, so these entries are present in every
    // object written.
    intAdapter.toJson(writer, value_.branchId)
    writer.name("firstCustomerOrder")
    booleanAdapter.toJson(writer, value_.firstCustomerOrder)
    writer.name("orderItems")
    nullableListOfOrderItemAdapter.toJson(writer, value_.orderItems)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    // endObject closes the object opened at the start. An exception from any property adapter
    // before this line leaves the writer with an unfinished object.
    writer.endObject()
  }
}
