/*
 * Holds a company's profile, address, contact, locale, integration and setting data, read from
 * JSON by a Moshi-generated adapter, and implements Serializable. Two helpers answer questions
 * from the stored fields: whether the delivery zone type is geometric, and which address field
 * rule applies to a field.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Only id, name and addressFieldRules are non-nullable without defaults, so the generated adapter
 * rejects JSON lacking them; every other field may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class Company(
    val id: Int,
    val name: String,
    val description: String?,
    val locationWebLogoUrl: String?,
    val companyType: String?,
    val deliveryZoneType: String?,

    val active: Boolean?,
    val archive: Boolean?,
    val clientSendPushNotification: Boolean?,
    val iOSAppURL: String?,
    val androidAppURL: String?,

    val salesCompanyName: String?,
    val salesCompanyWebsite: String?,
    var registrationDate: String?,
    val expiryDate: String?,
    val tradingName: String?,
    val registeredCountry: String?,

    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val postalCode: String?,

    val dataControllerFirstName: String?,
    val dataControllerLastName: String?,
    val dataControllerPhone: String?,
    val dataControllerEmail: String?,

    val corporateNumber: String?,
    val taxNumber: String?,

    val packagePlan: String?,
    val signedDPA: Boolean?,
    val maxLocation: Int?,
    val primaryWebHost: String?,
    val offline: Boolean?,
    val offlineMessage: String?,

    val paymentMethodIntegrations: Collection<PaymentMethodIntegration>?,
    val companyLocales: Collection<CompanyLocale>?,
    val languageLocales: List<LanguageLocale>?,
    val websites: Collection<Website>?,
    val companyTemplates: Collection<CompanyTemplate>?,
    val addressFieldRules: Collection<AddressFieldRule>,
    val companyIntegrations: Collection<CompanyIntegration>?,
    val deliveryZoneSettings: Collection<DeliveryZoneSetting>?,

    val country: Country?,
    val companyLocale: CompanyLocale?,
    val cmsSettings: Collection<CMSSetting>?,
    val companySetting: CompanySetting?,

    val businessCategories: List<BusinessCategory>?,
    val workFlowSettings: List<WorkFlowSetting>?
) : Serializable {
    // The match is exact and case-sensitive: "radius_miles" or a null type returns false.
    fun isDeliveryZoneTypePolygonOrRadius(): Boolean {
        return deliveryZoneType == "CITYPOLYGON" || deliveryZoneType == "POLYGON" ||
                deliveryZoneType == "RADIUS_KILOMETRES" || deliveryZoneType == "RADIUS_MILES"
    }

    fun getAddressFieldRule(fieldName: String): AddressFieldRule? {
        // Returns the first rule in collection order whose name matches ignoring case, so with
        // both "City" and "CITY" the earlier one wins; returns null when none match or the
        // collection is empty.
        return addressFieldRules.firstOrNull { it.fieldName.equals(fieldName, ignoreCase = true) }
    }
}
