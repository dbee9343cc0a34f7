/*
 * Holds one branch's details and related lists as read from JSON by a Moshi-generated adapter, and
 * works out whether the branch and each order type are open, taking preorders or closed. Those
 * answers come from name/value entries in locationMetaDatas together with the active, offline and
 * archive flags. checkStatus and canOrderWithOrderType each scan the metadata on their own.
 * availableServices runs canOrderWithOrderType with "AVAILABLE" for every service, and the
 * remaining getters read one metadata entry by name, so every call recomputes from the current
 * properties.
 */
package com.evnelia.models

import com.evnelia.extentions.addIfNotContains
import com.evnelia.models.rule.OrderDiscountRule
import com.evnelia.models.rule.PromoCodeDiscountRule
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Branch(
    val id: Int,
    val name: String?,
    val urlPath: String?,
    val phone: String?,
    val fax: String?,
    val postCode: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val town: String?,
    val city: String?,
    val county: String?,
    val country: String?,
    val orderTracking: Boolean,
    val tradingName: String?,
    val registrationDate: String?,
    val dataControllerFirstName: String?,
    val dataControllerLastName: String?,
    val dataControllerPhone: String?,
    val dataControllerEmail: String?,
    val corporateNumber: String?,
    val taxNumber: String?,
    val isSignedDPA: Boolean?=false,
    val locationWebLogoUrl: String?=null,
    val emailFrom: String?,
    val emailOrder: String?,
    val emailClient1: String?,
    val emailClient2: String?,
    val emailClient3: String?,
    val emailClientCC: String?,
    val smsClient: String?,
    val orderConfirmation: Boolean?=false,
    val enableReviews: Boolean?=false,
    val clientSendSms: Boolean?=false,
    val clientSendMail: Boolean?=false,
    val clientSendFax: Boolean?=false,
    val clientPhoneNotify: Boolean?=false,
    val encryptPassword: Boolean?=false,
    val automaticPrinting: Boolean?=false,
    val timeZone: String?,
    val score: Int?=0,
    val active: Boolean = false,
    val archive: Boolean = false,
    val companyId: Int?,
    val latitude: String?,
    val longitude: String?,
    val orderConfirmationSetting: String?,
    val isOutsourcedDelivery: Boolean?=false,
    val hasReviews: Boolean?=false,
    val hasPreOrdering: Boolean?=false,
    val offline: Boolean = false,

    val paymentMethods: List<PaymentMethod>?,
    val services: List<Service>?,
    val taxes: List<Tax>?,
    val dayOpeningTimes: List<DayOpeningTime>?,
    val dateOpeningTimes: List<DateOpeningTime>?,
    val orderDiscountRules: List<OrderDiscountRule>?,
    val promoCodeDiscountRules: List<PromoCodeDiscountRule>?,
    val deliveryZones: List<DeliveryZone>?,
    val cuisineTypes: List<CuisineType>?,
    val businessSubCategories: List<BusinessSubCategory>?,
    val reviews: List<Review>?,
    val branchIntegrations: List<BranchIntegration>?,
    val locationMetaDatas: List<LocationMetaData>?
) : Serializable {
    // Checks the branch against "OPEN", "PREORDER" or "CLOSE" using the branch flags and location metadata
    fun checkStatus(status: String): Boolean {
        // Each flag stays false unless a matching metadata entry is found, so a missing key counts
        // as "not open" or "not online".
        var nowDeliveryOpenForPreOrdering = false
        var deliveryOnlineForPreOrdering = false
        var isOpenForASAP = false
        var isOnlineForASAP = false
        // Each matching entry overwrites the flag, so if a key repeats, the last entry wins. These
        // branch-level keys fill variables whose names mention delivery.
        locationMetaDatas?.forEach {
            when (it.paramName) {
                "nowBranchOpenForPreOrdering" -> nowDeliveryOpenForPreOrdering =
                    it.paramValue.toBoolean()

                "nowBranchOpenForASAP" -> isOpenForASAP = it.paramValue.toBoolean()

                "branchOnlineForPreOrdering" -> deliveryOnlineForPreOrdering =
                    it.paramValue.toBoolean()

                "branchOnlineForASAP" -> isOnlineForASAP =
                    it.paramValue.toBoolean()
            }
        }
        // isOpen starts true but survives only through the ASAP branch below; every other path
        // clears it.
        var isOpen = true
        var isPreorder = false
        var isOffline = false
        var isCloses = false

        // This local shadows the branchStatus property, and find takes the first matching entry,
        // unlike the forEach above, which takes the last.
        val  branchStatus = locationMetaDatas?.find { it.paramName == "branchStatus" }
        if(branchStatus != null){
            // The value is lowercased before comparing, so "Offline" and "OFFLINE" both match, and
            // a null value matches neither word.
            isOffline = branchStatus.paramValue?.lowercase() == "offline"
            isCloses = branchStatus.paramValue?.lowercase() == "closed"
        }

        // Any of the three property flags, or a metadata status of offline or closed, skips the
        // flag checks and leaves the branch neither open nor preordering.
        if(active && !offline && !archive && !isOffline && !isCloses) {
            // ASAP wins when both pairs are set: open and online for ASAP plus open and online for
            // preordering still gives OPEN and not PREORDER.
            if (isOpenForASAP && isOnlineForASAP) {
                isPreorder = false
            } else if (nowDeliveryOpenForPreOrdering && deliveryOnlineForPreOrdering) {
                isPreorder = true
                isOpen = false
            } else if (!isOpenForASAP && !nowDeliveryOpenForPreOrdering) {
                isPreorder = false
                isCloses = true
                isOpen = false
            } else {
                isPreorder = false
                isOpen = false
            }
        } else {
            // isCloses keeps whatever the metadata status set, so an inactive branch answers true
            // to "CLOSE" only when its branchStatus entry says closed.
            isPreorder = false
            isOpen = false
        }

        // Any status string other than the three exact uppercase values returns false.
        if(status == "OPEN" && isOpen) return true
        if(status == "PREORDER" && isPreorder) return true
        if(status == "CLOSE" && isCloses) return true
        return false
    }

    // Checks whether the given order type can be ordered for the time type "NOW", "LATER", "AVAILABLE" or "CLOSE"
    fun canOrderWithOrderType(orderType: String?, timeType: String): Boolean {
        // As in checkStatus, every flag defaults to false, and a repeated key takes its last
        // value. The four order types each read their own four keys.
        var nowDeliveryOpenForPreOrdering = false
        var deliveryOnlineForPreOrdering = false
         var isDeliveryOpenForASAP = false
         var isDeliveryOnlineForASAP = false

        var nowCollectionOpenForPreOrdering = false
        var collectionOnlineForPreOrdering = false
        var isCollectionOpenForASAP = false
        var isCollectionOnlineForASAP = false

        var nowCurbSideOpenForPreOrdering = false
        var curbSideOnlineForPreOrdering = false
        var isCurbSideOpenForASAP = false
        var isCurbSideOnlineForASAP = false

        var nowCateringOpenForPreOrdering = false
        var cateringOnlineForPreOrdering = false
        var isCateringOpenForASAP = false
        var isCateringOnlineForASAP = false

        locationMetaDatas?.forEach {
            when (it.paramName) {
                "nowDeliveryOpenForPreOrdering" -> nowDeliveryOpenForPreOrdering =
                    it.paramValue.toBoolean()

                "deliveryOnlineForPreOrdering" -> deliveryOnlineForPreOrdering =
                    it.paramValue.toBoolean()

                "nowDeliveryOpenForASAP" -> isDeliveryOpenForASAP = it.paramValue.toBoolean()

                "deliveryOnlineForASAP" -> isDeliveryOnlineForASAP =
                    it.paramValue.toBoolean()


                "nowCollectionOpenForPreOrdering" -> nowCollectionOpenForPreOrdering =
                    it.paramValue.toBoolean()

                "collectionOnlineForPreOrdering" -> collectionOnlineForPreOrdering =
                    it.paramValue.toBoolean()

                "nowCollectionOpenForASAP" -> isCollectionOpenForASAP =
                    it.paramValue.toBoolean()

                "collectionOnlineForASAP" -> isCollectionOnlineForASAP =
                    it.paramValue.toBoolean()


                "nowCurbSideOpenForPreOrdering" -> nowCurbSideOpenForPreOrdering =
                    it.paramValue.toBoolean()

                "curbSideOnlineForPreOrdering" -> curbSideOnlineForPreOrdering =
                    it.paramValue.toBoolean()

                "nowCurbSideOpenForASAP" -> isCurbSideOpenForASAP =
                    it.paramValue.toBoolean()

                "curbSideOnlineForASAP" -> isCurbSideOnlineForASAP =
                    it.paramValue.toBoolean()
                "nowCateringOpenForPreOrdering" -> nowCateringOpenForPreOrdering =
                    it.paramValue.toBoolean()

                "cateringOnlineForPreOrdering" -> cateringOnlineForPreOrdering =
                    it.paramValue.toBoolean()

                "nowCateringOpenForASAP" -> isCateringOpenForASAP =
                    it.paramValue.toBoolean()

                "cateringOnlineForASAP" -> isCateringOnlineForASAP =
                    it.paramValue.toBoolean()

            }
        }

        // Unlike checkStatus, this check ignores the branchStatus metadata entry and uses only the
        // three property flags.
        val isOffline = (!active || offline || archive)
        // At least one active service must have exactly this order type. A null orderType matches
        // only services whose orderType is also null, and null services gives false.
        var isOpenWithOrderType = (
                services?.any{ it.active && (it.orderType == orderType) } ?: false
                ) && !isOffline

        var isAvailable = false
        var isOpen = false
        var isPreordering = false
        var isClosed = false
        // When this is false, all four results stay false, so an offline branch or an unoffered
        // order type never reports "CLOSE" here.
        if(isOpenWithOrderType) {
           // A null or unrecognised order type matches no case and leaves all results false.
           if (orderType != null){
               when (orderType) {
                   "DELIVERY" -> {
                       // As an example with DELIVERY: open for ASAP but not online, while open and
                       // online for preordering, gives isOpen false, isPreordering true and
                       // isAvailable true. So "NOW" is false and "LATER" is true.
                       isOpen =
                           isDeliveryOpenForASAP && isDeliveryOnlineForASAP
                       isPreordering =
                           nowDeliveryOpenForPreOrdering && deliveryOnlineForPreOrdering
                       isAvailable = isOpen || isPreordering
                       // Closed uses only the "open" flags and ignores the online ones, so a type
                       // that is open but not online is neither available nor closed.
                       isClosed = !(isDeliveryOpenForASAP || nowDeliveryOpenForPreOrdering)
                   }
                   "COLLECTION" -> {
                       isOpen =
                           isCollectionOpenForASAP && isCollectionOnlineForASAP
                       isPreordering =
                           nowCollectionOpenForPreOrdering && collectionOnlineForPreOrdering
                       isAvailable = isOpen || isPreordering
                       isClosed = !(isCollectionOpenForASAP || nowCollectionOpenForPreOrdering)
                   }
                   "CURB-SIDE" -> {
                       isOpen =
                           isCurbSideOpenForASAP && isCurbSideOnlineForASAP
                       isPreordering =
                           nowCurbSideOpenForPreOrdering && curbSideOnlineForPreOrdering
                       isAvailable = isOpen || isPreordering
                       isClosed = !(isCurbSideOpenForASAP || nowCurbSideOpenForPreOrdering)
                   }
                   "CATERING" -> {
                       isOpen =
                           isCateringOpenForASAP && isCateringOnlineForASAP
                       isPreordering =
                           nowCateringOpenForPreOrdering && cateringOnlineForPreOrdering
                       isAvailable = isOpen || isPreordering
                       isClosed = !(isCateringOpenForASAP || nowCateringOpenForPreOrdering)
                   }
               }
           }
        }
        // Unknown timeType values fall through every check to false.
        if(isOpenWithOrderType &&  timeType == "NOW" && isOpen) return true
        if(isOpenWithOrderType && timeType == "LATER" && isPreordering) return true
        if(isOpenWithOrderType && timeType == "AVAILABLE" && isAvailable) return true
        if(isOpenWithOrderType && timeType == "CLOSE" && isClosed) return true

         return false
    }

    // Rebuilt on every access. Each service triggers a full metadata scan inside
    // canOrderWithOrderType, and results follow the order of services.
    val availableServices: List<Service> get() {
        val result = ArrayList<Service>()
        this.services?.forEach {
            if(canOrderWithOrderType(it.orderType, "AVAILABLE")){
                result.addIfNotContains(it)
            }
        }
        return result
    }

    val reviewCount: Int get() {
        // A missing entry or a null value gives 0, but a non-numeric value makes toInt throw
        // NumberFormatException.
        return locationMetaDatas?.find { it.paramName == "reviewCount" }?.paramValue?.toInt() ?: 0
    }
    val reviewScore: Float get() {
        // Same rules as reviewCount: missing or null gives 0f, and a value that cannot be parsed
        // makes toFloat throw.
        return locationMetaDatas?.find { it.paramName == "averageReviewScore" }?.paramValue?.toFloat() ?: 0f
    }

    val branchStatus: String get() {
        // Returns the raw value with its original case, or an empty string when the entry or its
        // value is absent. checkStatus compares it in lowercase instead.
        return locationMetaDatas?.find{it.paramName == "branchStatus"}?.paramValue ?: ""
    }

    // Returned unparsed, as an empty string when absent, so callers must handle the empty case
    // before treating it as a number.
    val deliveryFee: String get() {
        return locationMetaDatas?.find{it.paramName == "deliveryFee"}?.paramValue ?: ""
    }
    // Reads the "minDeliveryAmount" key and, like deliveryFee, returns an empty string when it is
    // missing.
    val minimumDelivery: String get() {
        return locationMetaDatas?.find{it.paramName == "minDeliveryAmount"}?.paramValue ?: ""
    }
}
