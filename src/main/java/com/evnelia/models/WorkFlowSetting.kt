/*
 * Carries a workflow setting's channel, company id, id and parameter list as read-only properties,
 * convertible by Moshi and Java-serializable.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WorkFlowSetting(
    val channel: String,
    val companyId: Int,
    val id: Int,
    val workFlowSettingParams: List<WorkFlowSettingParam>
) : Serializable
