package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * One name/value setting attached to a branch.
 */
@JsonClass(generateAdapter = true)
class LocationMetaData : Serializable {
    var branchId: Int? = null
    var paramName: String? = null
    /**
     * Always text, whatever the setting holds. Null when absent.
     */
    var paramValue: String? = null
}
