/*
 * Holds an id, a mutable string key, a string value and a workFlowSettingId; Moshi-mapped and
 * Java-serializable.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class WorkFlowSettingParam(
    val id: Int,
    var key: String,
    val value: String,
    val workFlowSettingId: Int
) : Serializable
