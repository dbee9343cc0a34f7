/*
 * Immutable, serializable template record with its subject and content, tied to a company by id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CompanyTemplate(
    val templateName: String,
    val subjectLine: String,
    val content: String,
    val contentType: String,
    val companyId: Int
) : Serializable
