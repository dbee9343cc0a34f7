package com.evnelia.models.rule

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Rule that blocks orders from an IP address at a branch.
 */
@JsonClass(generateAdapter = true)
class BlockedIPAddressRule : Serializable {
    var id: Int? = null
    /**
     * Plain Int, so an absent key gives 0 rather than null.
     */
    var branchId: Int = 0
    var ipAddress: String? = null
    var comment: String? = null
    var showComment: Boolean = false
    var status: String? = null
}
