/*
 * Holds one tax entry for a branch; id comes from Persistable and chargeMode defaults to zero.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
class Tax : Persistable() {
    var branchId: Int? = null

    var chargeMode = 0

    var orderType: String? = null

    var rate: BigDecimal? = null

    var taxLabel: String? = null

    var taxRule: String? = null
}
