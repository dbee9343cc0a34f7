/*
 * A Moshi-serialisable record of a channel, company id and optional parameter collection.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DeliveryZoneSetting(val channel: Channel?, val companyId: Int?,
                               val deliveryZoneSettingParams: Collection<DeliveryZoneSettingParam>?) : Serializable
