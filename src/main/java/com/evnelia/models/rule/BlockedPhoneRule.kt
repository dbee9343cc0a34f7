package com.evnelia.models.rule

import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Rule that blocks orders from a phone number at a branch.
 */
@JsonClass(generateAdapter = true)
class BlockedPhoneRule : Serializable {
    var id: Int? = null
    var branchId: Int = 0
    /**
     * Held as the text received. No phone format is enforced here.
     */
    var phone: String? = null
    var comment: String? = null
    var showComment: Boolean = false
    var status: String? = null
}
