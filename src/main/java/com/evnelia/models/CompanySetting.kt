/*
 * Company feature switches for driver tips, OTP phone verification and guest checkout, each false
 * unless set.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompanySetting(
        val enableDriverTip: Boolean = false,
        val isEnableOTPPhoneVerification: Boolean = false,
        val isEnableGuestCheckout: Boolean = false,
        val companyId: Int
) : Serializable
