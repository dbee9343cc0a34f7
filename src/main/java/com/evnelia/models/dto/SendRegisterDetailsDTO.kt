/*
 * Groups a branch, a company, a customer and a locale given as text into one JSON body; every part
 * starts null.
 */
package com.evnelia.models.dto

import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class SendRegisterDetailsDTO : Serializable {
    var branch: Branch? = null
    var company: Company? = null
    var customer: Customer? = null
    var locale: String? = null
}
