/*
 * A nullable key and value pair tied to a delivery zone setting id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeliveryZoneSettingParam(val key: String?, val value: String?, val deliveryZoneSettingId: Int?) : Serializable
