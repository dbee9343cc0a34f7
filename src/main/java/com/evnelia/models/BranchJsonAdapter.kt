/*
 * Converts Branch objects to and from JSON objects with Moshi, using the key names listed in
 * options. fromJson reads the object once and routes each known key, by its index in options, to a
 * per-type adapter. It also records, in two bit masks, which constructor parameters that have
 * defaults were seen. After the object closes it either calls Branch's primary constructor
 * directly, when every defaulted key appeared, or finds and caches a constructor that takes the
 * masks so Branch supplies the missing values itself. toJson writes every property back under the
 * same keys and in the same order as options.
 */
package com.evnelia.models

import com.evnelia.models.rule.OrderDiscountRule
import com.evnelia.models.rule.PromoCodeDiscountRule
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each value adapter is resolved from the given Moshi instance once, when the adapter is built, so
 * fromJson and toJson do no adapter lookups per call; one instance may be used for many
 * conversions.
 */
class BranchJsonAdapter(moshi: Moshi) : JsonAdapter<Branch>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so the when
     * branches, the mask bit numbers and the constructor parameter order all depend on this exact
     * order; for example "score" is index 39, which maps to mask1 bit 7, and inserting a name
     * earlier in the list would shift every later index and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "urlPath", "phone", "fax", "postCode", "addressLine1", "addressLine2",
            "town", "city", "county", "country", "orderTracking", "tradingName", "registrationDate", "dataControllerFirstName", "dataControllerLastName",
            "dataControllerPhone", "dataControllerEmail", "corporateNumber", "taxNumber", "isSignedDPA", "locationWebLogoUrl", "emailFrom", "emailOrder",
            "emailClient1", "emailClient2", "emailClient3", "emailClientCC", "smsClient", "orderConfirmation", "enableReviews", "clientSendSms",
            "clientSendMail", "clientSendFax", "clientPhoneNotify", "encryptPassword", "automaticPrinting", "timeZone", "score", "active", "archive",
            "companyId", "latitude", "longitude", "orderConfirmationSetting", "isOutsourcedDelivery", "hasReviews", "hasPreOrdering", "offline",
            "paymentMethods", "services", "taxes", "dayOpeningTimes", "dateOpeningTimes", "orderDiscountRules", "promoCodeDiscountRules",
            "deliveryZones", "cuisineTypes", "businessSubCategories", "reviews", "branchIntegrations", "locationMetaDatas")

    /**
     * The string argument is the property name Moshi reports if the lookup fails; the adapter
     * returned is keyed only by type, so this one serves id alone, while nullableIntAdapter below
     * serves both score and companyId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    /**
     * Shared by every String? property, not only name; a JSON null comes back as null and is
     * stored as is, since none of those properties is checked for null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Primitive-type lookup used for the non-null Boolean properties orderTracking, active,
     * archive and offline; fromJson throws unexpectedNull if it yields null for any of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "orderTracking")
    /**
     * Object-type lookup, kept apart from booleanAdapter so that a JSON null can be read and
     * written for the nullable Boolean properties such as isSignedDPA and the client notification
     * flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSignedDPA")
    /**
     * Serves score and companyId; a JSON null is accepted and kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "score")
    /**
     * Types.newParameterizedType builds the full List<PaymentMethod> type so Moshi resolves an
     * element adapter for PaymentMethod. Every list property needs its own adapter because the
     * element types differ; a JSON null for the list yields a null list.
     */
    private val nullableListOfPaymentMethodAdapter: JsonAdapter<List<PaymentMethod>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PaymentMethod::class.java), emptySet(), "paymentMethods")
    private val nullableListOfServiceAdapter: JsonAdapter<List<Service>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Service::class.java),
            emptySet(), "services")
    private val nullableListOfTaxAdapter: JsonAdapter<List<Tax>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Tax::class.java),
            emptySet(), "taxes")
    private val nullableListOfDayOpeningTimeAdapter: JsonAdapter<List<DayOpeningTime>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DayOpeningTime::class.java), emptySet(), "dayOpeningTimes")
    private val nullableListOfDateOpeningTimeAdapter: JsonAdapter<List<DateOpeningTime>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DateOpeningTime::class.java), emptySet(), "dateOpeningTimes")
    private val nullableListOfOrderDiscountRuleAdapter: JsonAdapter<List<OrderDiscountRule>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, OrderDiscountRule::class.java), emptySet(), "orderDiscountRules")
    private val nullableListOfPromoCodeDiscountRuleAdapter: JsonAdapter<List<PromoCodeDiscountRule>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PromoCodeDiscountRule::class.java), emptySet(), "promoCodeDiscountRules")
    private val nullableListOfDeliveryZoneAdapter: JsonAdapter<List<DeliveryZone>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, DeliveryZone::class.java), emptySet(), "deliveryZones")
    private val nullableListOfCuisineTypeAdapter: JsonAdapter<List<CuisineType>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, CuisineType::class.java), emptySet(), "cuisineTypes")
    private val nullableListOfBusinessSubCategoryAdapter: JsonAdapter<List<BusinessSubCategory>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, BusinessSubCategory::class.java), emptySet(), "businessSubCategories")
    private val nullableListOfReviewAdapter: JsonAdapter<List<Review>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Review::class.java),
            emptySet(), "reviews")
    private val nullableListOfBranchIntegrationAdapter: JsonAdapter<List<BranchIntegration>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, BranchIntegration::class.java), emptySet(), "branchIntegrations")
    private val nullableListOfLocationMetaDataAdapter: JsonAdapter<List<LocationMetaData>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, LocationMetaData::class.java), emptySet(), "locationMetaDatas")

    @Volatile
    private var constructorRef: Constructor<Branch>? = null

    /**
     * Reads one JSON object into a Branch. Values go into local variables first, because Branch
     * can only be built once all keys are known. Keys may come in any order; a repeated key
     * overwrites the earlier value, and clearing its mask bit again changes nothing. A JSON null
     * for id, orderTracking, active, archive or offline throws unexpectedNull at once. An absent
     * id or orderTracking throws missingProperty only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): Branch {
        // Non-null properties such as id and orderTracking are still held as nullable locals, so
        // that "key never seen" can be told apart from a real value when the constructor is
        // called.
        var id: Int? = null
        var name: String? = null
        var urlPath: String? = null
        var phone: String? = null
        var fax: String? = null
        var postCode: String? = null
        var addressLine1: String? = null
        var addressLine2: String? = null
        var town: String? = null
        var city: String? = null
        var county: String? = null
        var country: String? = null
        var orderTracking: Boolean? = null
        var tradingName: String? = null
        var registrationDate: String? = null
        var dataControllerFirstName: String? = null
        var dataControllerLastName: String? = null
        var dataControllerPhone: String? = null
        var dataControllerEmail: String? = null
        var corporateNumber: String? = null
        var taxNumber: String? = null
        var isSignedDPA: Boolean? = null
        var locationWebLogoUrl: String? = null
        var emailFrom: String? = null
        var emailOrder: String? = null
        var emailClient1: String? = null
        var emailClient2: String? = null
        var emailClient3: String? = null
        var emailClientCC: String? = null
        var smsClient: String? = null
        var orderConfirmation: Boolean? = null
        var enableReviews: Boolean? = null
        var clientSendSms: Boolean? = null
        var clientSendMail: Boolean? = null
        var clientSendFax: Boolean? = null
        var clientPhoneNotify: Boolean? = null
        var encryptPassword: Boolean? = null
        var automaticPrinting: Boolean? = null
        var timeZone: String? = null
        var score: Int? = null
        // active, archive and offline start as false because they are passed as primitive
        // booleans. When their key is absent, their mask bit stays set, the defaults constructor
        // ignores this false and Branch's own default is used instead.
        var active: Boolean = false
        var archive: Boolean = false
        var companyId: Int? = null
        var latitude: String? = null
        var longitude: String? = null
        var orderConfirmationSetting: String? = null
        var isOutsourcedDelivery: Boolean? = null
        var hasReviews: Boolean? = null
        var hasPreOrdering: Boolean? = null
        var offline: Boolean = false
        var paymentMethods: List<PaymentMethod>? = null
        var services: List<Service>? = null
        var taxes: List<Tax>? = null
        var dayOpeningTimes: List<DayOpeningTime>? = null
        var dateOpeningTimes: List<DateOpeningTime>? = null
        var orderDiscountRules: List<OrderDiscountRule>? = null
        var promoCodeDiscountRules: List<PromoCodeDiscountRule>? = null
        var deliveryZones: List<DeliveryZone>? = null
        var cuisineTypes: List<CuisineType>? = null
        var businessSubCategories: List<BusinessSubCategory>? = null
        var reviews: List<Review>? = null
        var branchIntegrations: List<BranchIntegration>? = null
        var locationMetaDatas: List<LocationMetaData>? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        // Covers constructor parameters 32 to 62 at bits 0 to 30; for example, hasReviews is index
        // 47 and uses mask1 bit 15. Starting at -1 (all bits set) means "use the default" for
        // every defaulted parameter until its key is read.
        var mask1 = -1
        // Fails if the next token is not the start of an object, so a JSON array or primitive is
        // rejected before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches the pending key against options and returns its index, or -1 if
            // it is unknown; with -1 the key is not consumed, which is why that branch must skip
            // the name before the value.
            when (reader.selectName(options)) {
                // id has no default and may not be null. A JSON null fails here at once, naming
                // both the property and the JSON key, which are the same here.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> urlPath = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> fax = nullableStringAdapter.fromJson(reader)
                5 -> postCode = nullableStringAdapter.fromJson(reader)
                6 -> addressLine1 = nullableStringAdapter.fromJson(reader)
                7 -> addressLine2 = nullableStringAdapter.fromJson(reader)
                8 -> town = nullableStringAdapter.fromJson(reader)
                9 -> city = nullableStringAdapter.fromJson(reader)
                10 -> county = nullableStringAdapter.fromJson(reader)
                11 -> country = nullableStringAdapter.fromJson(reader)
                // Same rule as id: required and non-null, with no mask bit, because Branch gives
                // orderTracking no default.
                12 -> orderTracking = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("orderTracking", "orderTracking", reader)
                13 -> tradingName = nullableStringAdapter.fromJson(reader)
                14 -> registrationDate = nullableStringAdapter.fromJson(reader)
                15 -> dataControllerFirstName = nullableStringAdapter.fromJson(reader)
                16 -> dataControllerLastName = nullableStringAdapter.fromJson(reader)
                17 -> dataControllerPhone = nullableStringAdapter.fromJson(reader)
                18 -> dataControllerEmail = nullableStringAdapter.fromJson(reader)
                19 -> corporateNumber = nullableStringAdapter.fromJson(reader)
                20 -> taxNumber = nullableStringAdapter.fromJson(reader)
                // First defaulted parameter. Clearing mask0 bit 21 marks isSignedDPA as supplied,
                // even when the JSON value is null, so an explicit null reaches Branch as null
                // instead of being replaced by the default.
                21 -> {
                    isSignedDPA = nullableBooleanAdapter.fromJson(reader)
                    // (1 shl 21).inv() has every bit set except bit 21, so the and clears only
                    // that bit and leaves the other fields' bits as they were.
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    locationWebLogoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> emailFrom = nullableStringAdapter.fromJson(reader)
                24 -> emailOrder = nullableStringAdapter.fromJson(reader)
                25 -> emailClient1 = nullableStringAdapter.fromJson(reader)
                26 -> emailClient2 = nullableStringAdapter.fromJson(reader)
                27 -> emailClient3 = nullableStringAdapter.fromJson(reader)
                28 -> emailClientCC = nullableStringAdapter.fromJson(reader)
                29 -> smsClient = nullableStringAdapter.fromJson(reader)
                30 -> {
                    orderConfirmation = nullableBooleanAdapter.fromJson(reader)
                    // orderConfirmation is index 30, so it clears mask0 bit 30; bit 31 is the last
                    // bit mask0 can hold.
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    enableReviews = nullableBooleanAdapter.fromJson(reader)
                    // 1 shl 31 is the sign bit (Int.MIN_VALUE); its inverse, 0x7fffffff, clears
                    // just that bit, so index 31 still fits in mask0.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    clientSendSms = nullableBooleanAdapter.fromJson(reader)
                    // Index 32 is the first index past mask0, so it wraps to mask1 bit 0 (32 −
                    // 32). Indices 33 to 37 follow at bits 1 to 5.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    clientSendMail = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    clientSendFax = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    clientPhoneNotify = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    encryptPassword = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    automaticPrinting = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                // timeZone (index 38) has no default, so mask1 bit 6 is never cleared. That is why
                // the expected mask1 value in the direct-constructor check keeps 0x40 set.
                38 -> timeZone = nullableStringAdapter.fromJson(reader)
                39 -> {
                    score = nullableIntAdapter.fromJson(reader)
                    // Index 39 maps to mask1 bit 7 (39 − 32). If score is absent, that bit stays
                    // set and construction takes the defaults path.
                    mask1 = mask1 and (1 shl 7).inv()
                }
                40 -> {
                    // A non-null Boolean that also has a default: a JSON null throws, while a
                    // missing key falls back to Branch's default through mask1 bit 8.
                    active = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("active", "active", reader)
                    mask1 = mask1 and (1 shl 8).inv()
                }
                41 -> {
                    archive = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("archive", "archive", reader)
                    mask1 = mask1 and (1 shl 9).inv()
                }
                // companyId has no default and is nullable, so an absent key simply passes null
                // and no mask bit is touched.
                42 -> companyId = nullableIntAdapter.fromJson(reader)
                43 -> latitude = nullableStringAdapter.fromJson(reader)
                44 -> longitude = nullableStringAdapter.fromJson(reader)
                45 -> orderConfirmationSetting = nullableStringAdapter.fromJson(reader)
                46 -> {
                    isOutsourcedDelivery = nullableBooleanAdapter.fromJson(reader)
                    // Index 46 maps to mask1 bit 14; indices 42 to 45 have no defaults, so bits 10
                    // to 13 stay set.
                    mask1 = mask1 and (1 shl 14).inv()
                }
                47 -> {
                    hasReviews = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 15).inv()
                }
                48 -> {
                    hasPreOrdering = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 16).inv()
                }
                49 -> {
                    // Like active and archive: null is rejected, and absence is handled by mask1
                    // bit 17.
                    offline = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("offline", "offline", reader)
                    mask1 = mask1 and (1 shl 17).inv()
                }
                // None of the list properties has a mask bit, so an absent list key leaves null in
                // the Branch rather than an empty list.
                50 -> paymentMethods = nullableListOfPaymentMethodAdapter.fromJson(reader)
                51 -> services = nullableListOfServiceAdapter.fromJson(reader)
                52 -> taxes = nullableListOfTaxAdapter.fromJson(reader)
                53 -> dayOpeningTimes = nullableListOfDayOpeningTimeAdapter.fromJson(reader)
                54 -> dateOpeningTimes = nullableListOfDateOpeningTimeAdapter.fromJson(reader)
                55 -> orderDiscountRules = nullableListOfOrderDiscountRuleAdapter.fromJson(reader)
                56 -> promoCodeDiscountRules = nullableListOfPromoCodeDiscountRuleAdapter.fromJson(reader)
                57 -> deliveryZones = nullableListOfDeliveryZoneAdapter.fromJson(reader)
                58 -> cuisineTypes = nullableListOfCuisineTypeAdapter.fromJson(reader)
                59 -> businessSubCategories = nullableListOfBusinessSubCategoryAdapter.fromJson(reader)
                60 -> reviews = nullableListOfReviewAdapter.fromJson(reader)
                61 -> branchIntegrations = nullableListOfBranchIntegrationAdapter.fromJson(reader)
                62 -> locationMetaDatas = nullableListOfLocationMetaDataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the reader must be at the object's end here, so the while
        // loop has to handle or skip every key first.
        reader.endObject()
        // Each expected value is all ones except the bits of defaulted parameters, so equality
        // holds only when every one of those keys was read. For mask0, the cleared bits 21, 22, 30
        // and 31 give 0x3f9fffff. For mask1, bits 0–5, 7–9 and 14–17 are cleared while 6, 10–13
        // and 18–31 stay set, giving 0xfffc3c40. Any missing defaulted key leaves a bit set and
        // breaks the match.
        if (mask0 == 0x3f9fffff && mask1 == 0xfffc3c40.toInt()) {
            // Every parameter with a default value was present, so the primary constructor can be called directly
            return Branch(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name,
                    urlPath = urlPath,
                    phone = phone,
                    fax = fax,
                    postCode = postCode,
                    addressLine1 = addressLine1,
                    addressLine2 = addressLine2,
                    town = town,
                    city = city,
                    county = county,
                    country = country,
                    orderTracking = orderTracking
                            ?: throw Util.missingProperty("orderTracking", "orderTracking", reader),
                    tradingName = tradingName,
                    registrationDate = registrationDate,
                    dataControllerFirstName = dataControllerFirstName,
                    dataControllerLastName = dataControllerLastName,
                    dataControllerPhone = dataControllerPhone,
                    dataControllerEmail = dataControllerEmail,
                    corporateNumber = corporateNumber,
                    taxNumber = taxNumber,
                    isSignedDPA = isSignedDPA,
                    locationWebLogoUrl = locationWebLogoUrl,
                    emailFrom = emailFrom,
                    emailOrder = emailOrder,
                    emailClient1 = emailClient1,
                    emailClient2 = emailClient2,
                    emailClient3 = emailClient3,
                    emailClientCC = emailClientCC,
                    smsClient = smsClient,
                    orderConfirmation = orderConfirmation,
                    enableReviews = enableReviews,
                    clientSendSms = clientSendSms,
                    clientSendMail = clientSendMail,
                    clientSendFax = clientSendFax,
                    clientPhoneNotify = clientPhoneNotify,
                    encryptPassword = encryptPassword,
                    automaticPrinting = automaticPrinting,
                    timeZone = timeZone,
                    score = score,
                    active = active,
                    archive = archive,
                    companyId = companyId,
                    latitude = latitude,
                    longitude = longitude,
                    orderConfirmationSetting = orderConfirmationSetting,
                    isOutsourcedDelivery = isOutsourcedDelivery,
                    hasReviews = hasReviews,
                    hasPreOrdering = hasPreOrdering,
                    offline = offline,
                    paymentMethods = paymentMethods,
                    services = services,
                    taxes = taxes,
                    dayOpeningTimes = dayOpeningTimes,
                    dateOpeningTimes = dateOpeningTimes,
                    orderDiscountRules = orderDiscountRules,
                    promoCodeDiscountRules = promoCodeDiscountRules,
                    deliveryZones = deliveryZones,
                    cuisineTypes = cuisineTypes,
                    businessSubCategories = businessSubCategories,
                    reviews = reviews,
                    branchIntegrations = branchIntegrations,
                    locationMetaDatas = locationMetaDatas
            )
        }
        // Some defaults are needed: use the synthetic constructor that takes the masks and fills in missing values
        val localConstructor: Constructor<Branch> = this.constructorRef
                ?: Branch::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                        Int::class.javaObjectType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
                        List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                        List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Reached when at least one defaulted key was absent. The cached constructor's type list
        // is Branch's parameter types in order, then two primitive Int masks, then
        // DefaultConstructorMarker; both that list and these arguments must change with any change
        // to Branch's constructor. Passing mask0 and mask1 tells Branch which parameters to
        // replace with its own defaults. Java reflection wraps any exception thrown inside
        // Branch's constructor in InvocationTargetException.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                urlPath,
                phone,
                fax,
                postCode,
                addressLine1,
                addressLine2,
                town,
                city,
                county,
                country,
                orderTracking ?: throw Util.missingProperty("orderTracking", "orderTracking", reader),
                tradingName,
                registrationDate,
                dataControllerFirstName,
                dataControllerLastName,
                dataControllerPhone,
                dataControllerEmail,
                corporateNumber,
                taxNumber,
                isSignedDPA,
                locationWebLogoUrl,
                emailFrom,
                emailOrder,
                emailClient1,
                emailClient2,
                emailClient3,
                emailClientCC,
                smsClient,
                orderConfirmation,
                enableReviews,
                clientSendSms,
                clientSendMail,
                clientSendFax,
                clientPhoneNotify,
                encryptPassword,
                automaticPrinting,
                timeZone,
                score,
                active,
                archive,
                companyId,
                latitude,
                longitude,
                orderConfirmationSetting,
                isOutsourcedDelivery,
                hasReviews,
                hasPreOrdering,
                offline,
                paymentMethods,
                services,
                taxes,
                dayOpeningTimes,
                dateOpeningTimes,
                orderDiscountRules,
                promoCodeDiscountRules,
                deliveryZones,
                cuisineTypes,
                businessSubCategories,
                reviews,
                branchIntegrations,
                locationMetaDatas,
                mask0,
                mask1,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes one Branch as a single JSON object, with keys in the same order as options. A null
     * value throws, because this adapter is not null-safe on its own; callers that may pass null
     * must wrap it with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Branch?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every property is always written. For nullable ones, whether a null shows up as a key
        // depends on the writer's serializeNulls setting, since a null value with that setting off
        // drops its pending name.
        writer.name("id")
        // id is a non-null Int, so intAdapter always writes a number here.
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("urlPath")
        nullableStringAdapter.toJson(writer, value_.urlPath)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("fax")
        nullableStringAdapter.toJson(writer, value_.fax)
        writer.name("postCode")
        nullableStringAdapter.toJson(writer, value_.postCode)
        writer.name("addressLine1")
        nullableStringAdapter.toJson(writer, value_.addressLine1)
        writer.name("addressLine2")
        nullableStringAdapter.toJson(writer, value_.addressLine2)
        writer.name("town")
        nullableStringAdapter.toJson(writer, value_.town)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("county")
        nullableStringAdapter.toJson(writer, value_.county)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("orderTracking")
        // orderTracking is non-null, so the primitive Boolean adapter used for reading also writes
        // it.
        booleanAdapter.toJson(writer, value_.orderTracking)
        writer.name("tradingName")
        nullableStringAdapter.toJson(writer, value_.tradingName)
        writer.name("registrationDate")
        nullableStringAdapter.toJson(writer, value_.registrationDate)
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
        writer.name("isSignedDPA")
        // Written through the nullable adapter, so a null isSignedDPA can be written and, when
        // read back, clears its mask bit and stays null instead of taking the default.
        nullableBooleanAdapter.toJson(writer, value_.isSignedDPA)
        writer.name("locationWebLogoUrl")
        nullableStringAdapter.toJson(writer, value_.locationWebLogoUrl)
        writer.name("emailFrom")
        nullableStringAdapter.toJson(writer, value_.emailFrom)
        writer.name("emailOrder")
        nullableStringAdapter.toJson(writer, value_.emailOrder)
        writer.name("emailClient1")
        nullableStringAdapter.toJson(writer, value_.emailClient1)
        writer.name("emailClient2")
        nullableStringAdapter.toJson(writer, value_.emailClient2)
        writer.name("emailClient3")
        nullableStringAdapter.toJson(writer, value_.emailClient3)
        writer.name("emailClientCC")
        nullableStringAdapter.toJson(writer, value_.emailClientCC)
        writer.name("smsClient")
        nullableStringAdapter.toJson(writer, value_.smsClient)
        writer.name("orderConfirmation")
        nullableBooleanAdapter.toJson(writer, value_.orderConfirmation)
        writer.name("enableReviews")
        nullableBooleanAdapter.toJson(writer, value_.enableReviews)
        writer.name("clientSendSms")
        nullableBooleanAdapter.toJson(writer, value_.clientSendSms)
        writer.name("clientSendMail")
        nullableBooleanAdapter.toJson(writer, value_.clientSendMail)
        writer.name("clientSendFax")
        nullableBooleanAdapter.toJson(writer, value_.clientSendFax)
        writer.name("clientPhoneNotify")
        nullableBooleanAdapter.toJson(writer, value_.clientPhoneNotify)
        writer.name("encryptPassword")
        nullableBooleanAdapter.toJson(writer, value_.encryptPassword)
        writer.name("automaticPrinting")
        nullableBooleanAdapter.toJson(writer, value_.automaticPrinting)
        writer.name("timeZone")
        nullableStringAdapter.toJson(writer, value_.timeZone)
        writer.name("score")
        // score is written even when it equals its default, so reading the output back takes the
        // direct-constructor path, provided every other defaulted key is also present.
        nullableIntAdapter.toJson(writer, value_.score)
        writer.name("active")
        // active, archive and offline are non-null, so they always come out as true or false and
        // are never omitted.
        booleanAdapter.toJson(writer, value_.active)
        writer.name("archive")
        booleanAdapter.toJson(writer, value_.archive)
        writer.name("companyId")
        nullableIntAdapter.toJson(writer, value_.companyId)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("orderConfirmationSetting")
        nullableStringAdapter.toJson(writer, value_.orderConfirmationSetting)
        writer.name("isOutsourcedDelivery")
        nullableBooleanAdapter.toJson(writer, value_.isOutsourcedDelivery)
        writer.name("hasReviews")
        nullableBooleanAdapter.toJson(writer, value_.hasReviews)
        writer.name("hasPreOrdering")
        nullableBooleanAdapter.toJson(writer, value_.hasPreOrdering)
        writer.name("offline")
        booleanAdapter.toJson(writer, value_.offline)
        writer.name("paymentMethods")
        // Each list is written through its element-typed adapter, which delegates to the
        // PaymentMethod adapter (and so on for the others) for every element; a null list is
        // written as a null value.
        nullableListOfPaymentMethodAdapter.toJson(writer, value_.paymentMethods)
        writer.name("services")
        nullableListOfServiceAdapter.toJson(writer, value_.services)
        writer.name("taxes")
        nullableListOfTaxAdapter.toJson(writer, value_.taxes)
        writer.name("dayOpeningTimes")
        nullableListOfDayOpeningTimeAdapter.toJson(writer, value_.dayOpeningTimes)
        writer.name("dateOpeningTimes")
        nullableListOfDateOpeningTimeAdapter.toJson(writer, value_.dateOpeningTimes)
        writer.name("orderDiscountRules")
        nullableListOfOrderDiscountRuleAdapter.toJson(writer, value_.orderDiscountRules)
        writer.name("promoCodeDiscountRules")
        nullableListOfPromoCodeDiscountRuleAdapter.toJson(writer, value_.promoCodeDiscountRules)
        writer.name("deliveryZones")
        nullableListOfDeliveryZoneAdapter.toJson(writer, value_.deliveryZones)
        writer.name("cuisineTypes")
        nullableListOfCuisineTypeAdapter.toJson(writer, value_.cuisineTypes)
        writer.name("businessSubCategories")
        nullableListOfBusinessSubCategoryAdapter.toJson(writer, value_.businessSubCategories)
        writer.name("reviews")
        nullableListOfReviewAdapter.toJson(writer, value_.reviews)
        writer.name("branchIntegrations")
        nullableListOfBranchIntegrationAdapter.toJson(writer, value_.branchIntegrations)
        writer.name("locationMetaDatas")
        nullableListOfLocationMetaDataAdapter.toJson(writer, value_.locationMetaDatas)
        // Closes the object begun at the start of toJson; the writer must be inside that object
        // here, so every name written above needs exactly one value.
        writer.endObject()
    }

    /**
     * Returns a fixed label naming Branch as the target type, which shows up wherever this adapter
     * is printed, such as in logs or debugger views.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Branch)"
    }
}
