/*
 * Converts Company values to and from JSON objects with Moshi, one property at a time. The
 * constructor asks Moshi for one delegate adapter per distinct property type, and both directions
 * reuse them. fromJson matches each incoming key to its position in the options table, parks the
 * decoded value in a local variable and builds the Company only after the closing brace. toJson
 * writes all 47 keys in the same order as that table. id, name and addressFieldRules must be
 * present and non-null; every other property may be absent or null, and unknown keys are skipped.
 */
package com.evnelia.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Holds no mutable state, so one instance can be shared across reads and writes; all delegate
 * adapters are resolved from the given Moshi once, at construction, and a missing adapter fails
 * here rather than mid-parse.
 */
class CompanyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Company>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson hard-code
   * those positions, so names cannot be inserted, removed or reordered here without renumbering
   * every branch; for example "maxLocation" sits at index 29 and "addressFieldRules" at 38 of the
   * 0 to 46 range.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "locationWebLogoUrl", "companyType", "deliveryZoneType", "active", "archive",
      "clientSendPushNotification", "iOSAppURL", "androidAppURL", "salesCompanyName",
      "salesCompanyWebsite", "registrationDate", "expiryDate", "tradingName", "registeredCountry",
      "addressLine1", "addressLine2", "city", "postalCode", "dataControllerFirstName",
      "dataControllerLastName", "dataControllerPhone", "dataControllerEmail", "corporateNumber",
      "taxNumber", "packagePlan", "signedDPA", "maxLocation", "primaryWebHost", "offline",
      "offlineMessage", "paymentMethodIntegrations", "companyLocales", "languageLocales",
      "websites", "companyTemplates", "addressFieldRules", "companyIntegrations",
      "deliveryZoneSettings", "country", "companyLocale", "cmsSettings", "companySetting",
      "businessCategories", "workFlowSettings")

  /**
   * Built from the primitive Int class, so this delegate never yields null for a real number; it
   * serves only id. The trailing name is what Moshi puts in its error message if the adapter
   * lookup fails.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  /**
   * Serves only name; fromJson still checks its result for null because a JSON null token reaches
   * this point.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Shared by every optional string property, dates such as registrationDate and expiryDate
   * included, which therefore stay unparsed text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * javaObjectType asks for the boxed Boolean so that null can be carried; shared by active,
   * archive, clientSendPushNotification, signedDPA and offline.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

  /**
   * Boxed like the Boolean adapter above so a JSON null or an absent key leaves maxLocation null
   * instead of zero.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "maxLocation")

  /**
   * The parameterized Collection type makes Moshi decode each array element with the adapter it
   * holds for PaymentMethodIntegration; the same pattern is used by every collection and list
   * adapter below.
   */
  private val nullableCollectionOfPaymentMethodIntegrationAdapter:
      JsonAdapter<Collection<PaymentMethodIntegration>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      PaymentMethodIntegration::class.java), emptySet(), "paymentMethodIntegrations")

  /**
   * Holds many CompanyLocale elements for companyLocales, while the single companyLocale property
   * gets its own adapter further down even though the element type is the same.
   */
  private val nullableCollectionOfCompanyLocaleAdapter:
      JsonAdapter<Collection<CompanyLocale>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, CompanyLocale::class.java),
      emptySet(), "companyLocales")

  /**
   * Declared as List rather than Collection, matching the List type used for languageLocales in
   * fromJson.
   */
  private val nullableListOfLanguageLocaleAdapter: JsonAdapter<List<LanguageLocale>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LanguageLocale::class.java),
      emptySet(), "languageLocales")

  private val nullableCollectionOfWebsiteAdapter: JsonAdapter<Collection<Website>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, Website::class.java),
      emptySet(), "websites")

  private val nullableCollectionOfCompanyTemplateAdapter:
      JsonAdapter<Collection<CompanyTemplate>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, CompanyTemplate::class.java),
      emptySet(), "companyTemplates")

  /**
   * The only collection typed without a nullable element, pairing with the null checks on
   * addressFieldRules in fromJson and when the Company is built.
   */
  private val collectionOfAddressFieldRuleAdapter: JsonAdapter<Collection<AddressFieldRule>> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      AddressFieldRule::class.java), emptySet(), "addressFieldRules")

  private val nullableCollectionOfCompanyIntegrationAdapter:
      JsonAdapter<Collection<CompanyIntegration>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      CompanyIntegration::class.java), emptySet(), "companyIntegrations")

  private val nullableCollectionOfDeliveryZoneSettingAdapter:
      JsonAdapter<Collection<DeliveryZoneSetting>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java,
      DeliveryZoneSetting::class.java), emptySet(), "deliveryZoneSettings")

  private val nullableCountryAdapter: JsonAdapter<Country?> =
      moshi.adapter(Country::class.java, emptySet(), "country")

  private val nullableCompanyLocaleAdapter: JsonAdapter<CompanyLocale?> =
      moshi.adapter(CompanyLocale::class.java, emptySet(), "companyLocale")

  private val nullableCollectionOfCMSSettingAdapter: JsonAdapter<Collection<CMSSetting>?> =
      moshi.adapter(Types.newParameterizedType(Collection::class.java, CMSSetting::class.java),
      emptySet(), "cmsSettings")

  private val nullableCompanySettingAdapter: JsonAdapter<CompanySetting?> =
      moshi.adapter(CompanySetting::class.java, emptySet(), "companySetting")

  private val nullableListOfBusinessCategoryAdapter: JsonAdapter<List<BusinessCategory>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BusinessCategory::class.java),
      emptySet(), "businessCategories")

  private val nullableListOfWorkFlowSettingAdapter: JsonAdapter<List<WorkFlowSetting>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkFlowSetting::class.java),
      emptySet(), "workFlowSettings")

  /**
   * The capacity of 29 equals the length of the finished text, 21 characters for the prefix with
   * its parenthesis, 7 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String {
    return buildString(29) {
        append("GeneratedJsonAdapter(").append("Company").append(')')
    }
  }

  /**
   * Every property starts as a nullable local so that a key never seen can be told apart from a
   * decoded value; if a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): Company {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var locationWebLogoUrl: String? = null
    var companyType: String? = null
    var deliveryZoneType: String? = null
    var active: Boolean? = null
    var archive: Boolean? = null
    var clientSendPushNotification: Boolean? = null
    var iOSAppURL: String? = null
    var androidAppURL: String? = null
    var salesCompanyName: String? = null
    var salesCompanyWebsite: String? = null
    var registrationDate: String? = null
    var expiryDate: String? = null
    var tradingName: String? = null
    var registeredCountry: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var postalCode: String? = null
    var dataControllerFirstName: String? = null
    var dataControllerLastName: String? = null
    var dataControllerPhone: String? = null
    var dataControllerEmail: String? = null
    var corporateNumber: String? = null
    var taxNumber: String? = null
    var packagePlan: String? = null
    var signedDPA: Boolean? = null
    var maxLocation: Int? = null
    var primaryWebHost: String? = null
    var offline: Boolean? = null
    var offlineMessage: String? = null
    var paymentMethodIntegrations: Collection<PaymentMethodIntegration>? = null
    var companyLocales: Collection<CompanyLocale>? = null
    var languageLocales: List<LanguageLocale>? = null
    var websites: Collection<Website>? = null
    var companyTemplates: Collection<CompanyTemplate>? = null
    var addressFieldRules: Collection<AddressFieldRule>? = null
    var companyIntegrations: Collection<CompanyIntegration>? = null
    var deliveryZoneSettings: Collection<DeliveryZoneSetting>? = null
    var country: Country? = null
    var companyLocale: CompanyLocale? = null
    var cmsSettings: Collection<CMSSetting>? = null
    var companySetting: CompanySetting? = null
    var businessCategories: List<BusinessCategory>? = null
    var workFlowSettings: List<WorkFlowSetting>? = null
    // Fails through the reader if the current token is not the start of an object, so a top-level
    // array or scalar never reaches the loop.
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 to 46 picks the matching branch; -1 means the key is not in options.
      when (reader.selectName(options)) {
        0 -> {
             id = intAdapter.fromJson(reader)
             // Catches an explicit JSON null for id straight away, with the property named; a key
             // that never appears is caught later, when the Company is built.
             if (id == null) {
                 throw Util.unexpectedNull("id", "id", reader)
             }
        }
        1 -> {
             name = stringAdapter.fromJson(reader)
             if (name == null) {
                 throw Util.unexpectedNull("name", "name", reader)
             }
        }
        // An explicit JSON null is stored as null, which is the same outcome as the key being
        // absent.
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> locationWebLogoUrl = nullableStringAdapter.fromJson(reader)
        4 -> companyType = nullableStringAdapter.fromJson(reader)
        5 -> deliveryZoneType = nullableStringAdapter.fromJson(reader)
        6 -> active = nullableBooleanAdapter.fromJson(reader)
        7 -> archive = nullableBooleanAdapter.fromJson(reader)
        8 -> clientSendPushNotification = nullableBooleanAdapter.fromJson(reader)
        9 -> iOSAppURL = nullableStringAdapter.fromJson(reader)
        10 -> androidAppURL = nullableStringAdapter.fromJson(reader)
        11 -> salesCompanyName = nullableStringAdapter.fromJson(reader)
        12 -> salesCompanyWebsite = nullableStringAdapter.fromJson(reader)
        13 -> registrationDate = nullableStringAdapter.fromJson(reader)
        14 -> expiryDate = nullableStringAdapter.fromJson(reader)
        15 -> tradingName = nullableStringAdapter.fromJson(reader)
        16 -> registeredCountry = nullableStringAdapter.fromJson(reader)
        17 -> addressLine1 = nullableStringAdapter.fromJson(reader)
        18 -> addressLine2 = nullableStringAdapter.fromJson(reader)
        19 -> city = nullableStringAdapter.fromJson(reader)
        20 -> postalCode = nullableStringAdapter.fromJson(reader)
        21 -> dataControllerFirstName = nullableStringAdapter.fromJson(reader)
        22 -> dataControllerLastName = nullableStringAdapter.fromJson(reader)
        23 -> dataControllerPhone = nullableStringAdapter.fromJson(reader)
        24 -> dataControllerEmail = nullableStringAdapter.fromJson(reader)
        25 -> corporateNumber = nullableStringAdapter.fromJson(reader)
        26 -> taxNumber = nullableStringAdapter.fromJson(reader)
        27 -> packagePlan = nullableStringAdapter.fromJson(reader)
        28 -> signedDPA = nullableBooleanAdapter.fromJson(reader)
        29 -> maxLocation = nullableIntAdapter.fromJson(reader)
        30 -> primaryWebHost = nullableStringAdapter.fromJson(reader)
        31 -> offline = nullableBooleanAdapter.fromJson(reader)
        32 -> offlineMessage = nullableStringAdapter.fromJson(reader)
        // An empty JSON array yields an empty collection here, which stays distinct from null when
        // the Company is built.
        33 -> paymentMethodIntegrations =
            nullableCollectionOfPaymentMethodIntegrationAdapter.fromJson(reader)
        34 -> companyLocales = nullableCollectionOfCompanyLocaleAdapter.fromJson(reader)
        35 -> languageLocales = nullableListOfLanguageLocaleAdapter.fromJson(reader)
        36 -> websites = nullableCollectionOfWebsiteAdapter.fromJson(reader)
        37 -> companyTemplates = nullableCollectionOfCompanyTemplateAdapter.fromJson(reader)
        // Unlike the other collections this one rejects an explicit null, while an empty array []
        // is accepted.
        38 -> {
             addressFieldRules = collectionOfAddressFieldRuleAdapter.fromJson(reader)
             if (addressFieldRules == null) {
                 throw Util.unexpectedNull("addressFieldRules", "addressFieldRules", reader)
             }
        }
        39 -> companyIntegrations = nullableCollectionOfCompanyIntegrationAdapter.fromJson(reader)
        40 -> deliveryZoneSettings =
            nullableCollectionOfDeliveryZoneSettingAdapter.fromJson(reader)
        41 -> country = nullableCountryAdapter.fromJson(reader)
        42 -> companyLocale = nullableCompanyLocaleAdapter.fromJson(reader)
        43 -> cmsSettings = nullableCollectionOfCMSSettingAdapter.fromJson(reader)
        44 -> companySetting = nullableCompanySettingAdapter.fromJson(reader)
        45 -> businessCategories = nullableListOfBusinessCategoryAdapter.fromJson(reader)
        46 -> workFlowSettings = nullableListOfWorkFlowSettingAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, nested objects and arrays included, so the reader stays
          // positioned on the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; the Company is only built after the whole object has been read.
    reader.endObject()
    // Named arguments are evaluated in the order written, so when several required keys are
    // missing the first one listed is the one reported; for example {"name":"A"} throws for id and
    // never reaches the addressFieldRules check.
    return Company(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description,
        locationWebLogoUrl = locationWebLogoUrl,
        companyType = companyType,
        deliveryZoneType = deliveryZoneType,
        active = active,
        archive = archive,
        clientSendPushNotification = clientSendPushNotification,
        iOSAppURL = iOSAppURL,
        androidAppURL = androidAppURL,
        salesCompanyName = salesCompanyName,
        salesCompanyWebsite = salesCompanyWebsite,
        registrationDate = registrationDate,
        expiryDate = expiryDate,
        tradingName = tradingName,
        registeredCountry = registeredCountry,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        postalCode = postalCode,
        dataControllerFirstName = dataControllerFirstName,
        dataControllerLastName = dataControllerLastName,
        dataControllerPhone = dataControllerPhone,
        dataControllerEmail = dataControllerEmail,
        corporateNumber = corporateNumber,
        taxNumber = taxNumber,
        packagePlan = packagePlan,
        signedDPA = signedDPA,
        maxLocation = maxLocation,
        primaryWebHost = primaryWebHost,
        offline = offline,
        offlineMessage = offlineMessage,
        paymentMethodIntegrations = paymentMethodIntegrations,
        companyLocales = companyLocales,
        languageLocales = languageLocales,
        websites = websites,
        companyTemplates = companyTemplates,
        addressFieldRules = addressFieldRules ?:
            throw Util.missingProperty("addressFieldRules", "addressFieldRules", reader),
        companyIntegrations = companyIntegrations,
        deliveryZoneSettings = deliveryZoneSettings,
        country = country,
        companyLocale = companyLocale,
        cmsSettings = cmsSettings,
        companySetting = companySetting,
        businessCategories = businessCategories,
        workFlowSettings = workFlowSettings
    )
  }

  /**
   * Only a non-null Company can be written; callers that may hold null wrap this adapter in
   * nullSafe as the message says.
   */
  override fun toJson(writer: JsonWriter, value_: Company?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes keys in the same order as the options table, so output from this method lists them by
    // the same indexes that fromJson matches on.
    writer.beginObject()
    writer.name("id")
    // id and name are non-null in Company, so these two entries always carry a value.
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    // Optional properties are handed to the writer even when null; whether the name and a null
    // token appear in the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("locationWebLogoUrl")
    nullableStringAdapter.toJson(writer, value_.locationWebLogoUrl)
    writer.name("companyType")
    nullableStringAdapter.toJson(writer, value_.companyType)
    writer.name("deliveryZoneType")
    nullableStringAdapter.toJson(writer, value_.deliveryZoneType)
    writer.name("active")
    nullableBooleanAdapter.toJson(writer, value_.active)
    writer.name("archive")
    nullableBooleanAdapter.toJson(writer, value_.archive)
    writer.name("clientSendPushNotification")
    nullableBooleanAdapter.toJson(writer, value_.clientSendPushNotification)
    writer.name("iOSAppURL")
    nullableStringAdapter.toJson(writer, value_.iOSAppURL)
    writer.name("androidAppURL")
    nullableStringAdapter.toJson(writer, value_.androidAppURL)
    writer.name("salesCompanyName")
    nullableStringAdapter.toJson(writer, value_.salesCompanyName)
    writer.name("salesCompanyWebsite")
    nullableStringAdapter.toJson(writer, value_.salesCompanyWebsite)
    writer.name("registrationDate")
    nullableStringAdapter.toJson(writer, value_.registrationDate)
    writer.name("expiryDate")
    nullableStringAdapter.toJson(writer, value_.expiryDate)
    writer.name("tradingName")
    nullableStringAdapter.toJson(writer, value_.tradingName)
    writer.name("registeredCountry")
    nullableStringAdapter.toJson(writer, value_.registeredCountry)
    writer.name("addressLine1")
    nullableStringAdapter.toJson(writer, value_.addressLine1)
    writer.name("addressLine2")
    nullableStringAdapter.toJson(writer, value_.addressLine2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("postalCode")
    nullableStringAdapter.toJson(writer, value_.postalCode)
    writer.name("dataControllerFirstName")
    nullableStringAdapter.toJson(writer, value_.dataControllerFirstName)
    writer.name("dataControllerLastName")
    nullableStringAdapter.toJson(writer, value_.dataControllerLastName)
    writer.name("dataControllerPhone")
    nullableStringAdapter.toJson(writer, value_.dataControllerPhone)
    writer.name("dataControllerEmail")
    nullableStringAdapter.toJson(writer, value_.dataControllerEmail)
    writer.name("corporateNumber")
    nullableStringAdapter.toJson(writer, value_.corporateNumber)
    writer.name("taxNumber")
    nullableStringAdapter.toJson(writer, value_.taxNumber)
    writer.name("packagePlan")
    nullableStringAdapter.toJson(writer, value_.packagePlan)
    writer.name("signedDPA")
    nullableBooleanAdapter.toJson(writer, value_.signedDPA)
    writer.name("maxLocation")
    nullableIntAdapter.toJson(writer, value_.maxLocation)
    writer.name("primaryWebHost")
    nullableStringAdapter.toJson(writer, value_.primaryWebHost)
    writer.name("offline")
    nullableBooleanAdapter.toJson(writer, value_.offline)
    writer.name("offlineMessage")
    nullableStringAdapter.toJson(writer, value_.offlineMessage)
    writer.name("paymentMethodIntegrations")
    nullableCollectionOfPaymentMethodIntegrationAdapter.toJson(writer,
        value_.paymentMethodIntegrations)
    writer.name("companyLocales")
    nullableCollectionOfCompanyLocaleAdapter.toJson(writer, value_.companyLocales)
    writer.name("languageLocales")
    nullableListOfLanguageLocaleAdapter.toJson(writer, value_.languageLocales)
    writer.name("websites")
    nullableCollectionOfWebsiteAdapter.toJson(writer, value_.websites)
    writer.name("companyTemplates")
    nullableCollectionOfCompanyTemplateAdapter.toJson(writer, value_.companyTemplates)
    writer.name("addressFieldRules")
    // addressFieldRules is never null, so this key is always written, as [] when the collection is
    // empty, and the result can be read back by fromJson without tripping its missing-property
    // check.
    collectionOfAddressFieldRuleAdapter.toJson(writer, value_.addressFieldRules)
    writer.name("companyIntegrations")
    nullableCollectionOfCompanyIntegrationAdapter.toJson(writer, value_.companyIntegrations)
    writer.name("deliveryZoneSettings")
    nullableCollectionOfDeliveryZoneSettingAdapter.toJson(writer, value_.deliveryZoneSettings)
    writer.name("country")
    // Nested objects such as country are written whole by their own adapters, in the same position
    // as in the read order.
    nullableCountryAdapter.toJson(writer, value_.country)
    writer.name("companyLocale")
    nullableCompanyLocaleAdapter.toJson(writer, value_.companyLocale)
    writer.name("cmsSettings")
    nullableCollectionOfCMSSettingAdapter.toJson(writer, value_.cmsSettings)
    writer.name("companySetting")
    nullableCompanySettingAdapter.toJson(writer, value_.companySetting)
    writer.name("businessCategories")
    nullableListOfBusinessCategoryAdapter.toJson(writer, value_.businessCategories)
    writer.name("workFlowSettings")
    nullableListOfWorkFlowSettingAdapter.toJson(writer, value_.workFlowSettings)
    // Closes the object opened above; it must stay last so all 47 entries fall inside the same
    // JSON object.
    writer.endObject()
  }
}
