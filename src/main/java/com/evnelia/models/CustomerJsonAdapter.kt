/*
 * Converts Customer objects to and from JSON objects with Moshi, handing each field's value to an
 * adapter that is obtained from the Moshi instance once, at construction. Reading matches each key
 * against a fixed name table and holds the decoded values in locals, with presence flags for
 * nullable fields. It then copies them onto a freshly built Customer, so keys missing from the
 * JSON leave that object's own defaults in place. Writing emits all 23 keys in the same order as
 * the name table. All fields are read-only after construction, so one adapter can serve repeated
 * reads and writes.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated `JsonAdapter` for [Customer].
 */
class CustomerJsonAdapter(moshi: Moshi) : JsonAdapter<Customer>() {
  /**
   * A name's position in this list is the index that selectName returns, so each entry must stay
   * aligned with the when branch of the same number in fromJson. Inserting a name in the middle
   * would shift every later branch onto the wrong field. Names not in the list come back as -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addresses", "branchId",
      "companyId", "country", "customerType", "email", "firstName", "freeDelivery", "id",
      "internalInfo", "ipAddress", "language", "lastName", "mobile", "oneSignalCredentials",
      "password", "phone", "promotionEmail", "promotionSms", "receivePushNotification",
      "registrationDate", "salt", "salutation")

  /**
   * Handles addresses as a JSON array of Address values and allows null; the last argument labels
   * the field for Moshi's diagnostics.
   */
  private val nullableCollectionOfAddressAdapter: JsonAdapter<Collection<Address>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, Address::class.java),
      emptySet(), "addresses")

  /**
   * Shared by branchId and id. A JSON null for either key is rejected in fromJson instead of being
   * stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "branchId")

  /**
   * The boxed Int adapter is used for companyId, the one integer key that accepts null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "companyId")

  /**
   * A single nullable String adapter serves every text field, not only country, because the name
   * argument is just a label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "country")

  /**
   * Shared by freeDelivery and the three notification flags; a null for any of them is rejected in
   * fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "freeDelivery")

  private val nullableCollectionOfOneSignalCredentialsAdapter: JsonAdapter<Collection<OneSignalCredentials>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      OneSignalCredentials::class.java), emptySet(), "oneSignalCredentials")

  /**
   * The capacity hint of 30 only presizes the builder; the text reads
   * GeneratedJsonAdapter(Customer).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Customer").append(')') }

  /**
   * Expects the reader to be positioned at a JSON object and consumes it through its closing
   * brace; a non-object or malformed value makes the reader throw.
   */
  override fun fromJson(reader: JsonReader): Customer {
    // Nullable fields get a paired Set flag because null alone cannot tell an absent key from an
    // explicit JSON null. Non-null fields such as branchId need no flag, since null in their local
    // can only mean the key was absent.
    var addresses: Collection<Address>? = null
    var addressesSet = false
    var branchId: Int? = null
    var companyId: Int? = null
    var companyIdSet = false
    var country: String? = null
    var countrySet = false
    var customerType: String? = null
    var customerTypeSet = false
    var email: String? = null
    var emailSet = false
    var firstName: String? = null
    var firstNameSet = false
    var freeDelivery: Boolean? = null
    var id: Int? = null
    var internalInfo: String? = null
    var internalInfoSet = false
    var ipAddress: String? = null
    var ipAddressSet = false
    var language: String? = null
    var languageSet = false
    var lastName: String? = null
    var lastNameSet = false
    var mobile: String? = null
    var mobileSet = false
    var oneSignalCredentials: Collection<OneSignalCredentials>? = null
    var oneSignalCredentialsSet = false
    var password: String? = null
    var passwordSet = false
    var phone: String? = null
    var phoneSet = false
    var promotionEmail: Boolean? = null
    var promotionSms: Boolean? = null
    var receivePushNotification: Boolean? = null
    var registrationDate: String? = null
    var registrationDateSet = false
    var salt: String? = null
    var saltSet = false
    var salutation: String? = null
    var salutationSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Repeated keys are accepted; each occurrence overwrites the earlier one, so the last value
      // wins.
      when (reader.selectName(options)) {
        0 -> {
            addresses = nullableCollectionOfAddressAdapter.fromJson(reader)
            addressesSet = true
        }
        1 -> {
            // An explicit null for this key aborts the whole read with a JsonDataException that
            // names the field and the reader's path.
            branchId = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("branchId", "branchId", reader)
        }
        2 -> {
            companyId = nullableIntAdapter.fromJson(reader)
            companyIdSet = true
        }
        3 -> {
            country = nullableStringAdapter.fromJson(reader)
            countrySet = true
        }
        4 -> {
            customerType = nullableStringAdapter.fromJson(reader)
            customerTypeSet = true
        }
        5 -> {
            email = nullableStringAdapter.fromJson(reader)
            emailSet = true
        }
        6 -> {
            firstName = nullableStringAdapter.fromJson(reader)
            firstNameSet = true
        }
        7 -> {
            freeDelivery = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("freeDelivery", "freeDelivery", reader)
        }
        8 -> {
            id = intAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("id", "id", reader)
        }
        9 -> {
            internalInfo = nullableStringAdapter.fromJson(reader)
            internalInfoSet = true
        }
        10 -> {
            ipAddress = nullableStringAdapter.fromJson(reader)
            ipAddressSet = true
        }
        11 -> {
            language = nullableStringAdapter.fromJson(reader)
            languageSet = true
        }
        12 -> {
            lastName = nullableStringAdapter.fromJson(reader)
            lastNameSet = true
        }
        13 -> {
            mobile = nullableStringAdapter.fromJson(reader)
            mobileSet = true
        }
        14 -> {
            oneSignalCredentials = nullableCollectionOfOneSignalCredentialsAdapter.fromJson(reader)
            oneSignalCredentialsSet = true
        }
        15 -> {
            password = nullableStringAdapter.fromJson(reader)
            passwordSet = true
        }
        16 -> {
            phone = nullableStringAdapter.fromJson(reader)
            phoneSet = true
        }
        17 -> {
            promotionEmail = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("promotionEmail", "promotionEmail", reader)
        }
        18 -> {
            promotionSms = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("promotionSms", "promotionSms", reader)
        }
        19 -> {
            receivePushNotification = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("receivePushNotification", "receivePushNotification",
                    reader)
        }
        20 -> {
            registrationDate = nullableStringAdapter.fromJson(reader)
            registrationDateSet = true
        }
        21 -> {
            salt = nullableStringAdapter.fromJson(reader)
            saltSet = true
        }
        22 -> {
            salutation = nullableStringAdapter.fromJson(reader)
            salutationSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is left positioned for whatever encloses this
    // object.
    reader.endObject()
    // Customer is built with its no-argument constructor and filled only after the whole object is
    // read. Example: for {"email":null,"id":5}, emailSet is true, so email becomes null even if
    // Customer starts with another value, id becomes 5, and branchId, which is absent, keeps the
    // constructor's value.
    return Customer().apply {
        if (addressesSet) {
            this.addresses = addresses
        }
        // Explicit nulls already threw during the read, so a null here means absent and the elvis
        // keeps the existing value.
        this.branchId = branchId ?: this.branchId
        if (companyIdSet) {
            this.companyId = companyId
        }
        if (countrySet) {
            this.country = country
        }
        if (customerTypeSet) {
            this.customerType = customerType
        }
        if (emailSet) {
            this.email = email
        }
        if (firstNameSet) {
            this.firstName = firstName
        }
        this.freeDelivery = freeDelivery ?: this.freeDelivery
        this.id = id ?: this.id
        if (internalInfoSet) {
            this.internalInfo = internalInfo
        }
        if (ipAddressSet) {
            this.ipAddress = ipAddress
        }
        if (languageSet) {
            this.language = language
        }
        if (lastNameSet) {
            this.lastName = lastName
        }
        if (mobileSet) {
            this.mobile = mobile
        }
        if (oneSignalCredentialsSet) {
            this.oneSignalCredentials = oneSignalCredentials
        }
        if (passwordSet) {
            this.password = password
        }
        if (phoneSet) {
            this.phone = phone
        }
        this.promotionEmail = promotionEmail ?: this.promotionEmail
        this.promotionSms = promotionSms ?: this.promotionSms
        this.receivePushNotification = receivePushNotification ?: this.receivePushNotification
        if (registrationDateSet) {
            this.registrationDate = registrationDate
        }
        if (saltSet) {
            this.salt = salt
        }
        if (salutationSet) {
            this.salutation = salutation
        }
    }
  }

  /**
   * Writes every field, null ones included; whether a null value actually appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Customer?) {
    // A null Customer is rejected rather than written as JSON null. Callers that need null output
    // wrap this adapter with nullSafe, as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addresses")
    nullableCollectionOfAddressAdapter.toJson(writer, value_.addresses)
    writer.name("branchId")
    intAdapter.toJson(writer, value_.branchId)
    writer.name("companyId")
    nullableIntAdapter.toJson(writer, value_.companyId)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("customerType")
    nullableStringAdapter.toJson(writer, value_.customerType)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("freeDelivery")
    booleanAdapter.toJson(writer, value_.freeDelivery)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("internalInfo")
    nullableStringAdapter.toJson(writer, value_.internalInfo)
    writer.name("ipAddress")
    nullableStringAdapter.toJson(writer, value_.ipAddress)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("oneSignalCredentials")
    nullableCollectionOfOneSignalCredentialsAdapter.toJson(writer,
        value_.oneSignalCredentials)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("promotionEmail")
    booleanAdapter.toJson(writer, value_.promotionEmail)
    writer.name("promotionSms")
    booleanAdapter.toJson(writer, value_.promotionSms)
    writer.name("receivePushNotification")
    booleanAdapter.toJson(writer, value_.receivePushNotification)
    writer.name("registrationDate")
    nullableStringAdapter.toJson(writer, value_.registrationDate)
    writer.name("salt")
    nullableStringAdapter.toJson(writer, value_.salt)
    writer.name("salutation")
    nullableStringAdapter.toJson(writer, value_.salutation)
    // Closes the object opened at the start of toJson; the two calls must stay paired or the
    // writer reports a nesting error.
    writer.endObject()
  }
}
