/*
 * Serializable data holder with nullable, mutable properties; Moshi generates its JSON adapter
 * from the annotation.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BranchIntegrationParam(
        var id: Int?,
        var dataType: String?,
        var key: String?,
        var value: String?,
        var branchIntegrationId: Int?) : Serializable
