/*
 * Plain serializable data holder whose properties are all nullable and mutable; Moshi generates
 * its JSON adapter from the annotation.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BranchIntegration(
        var id: Int?,
        var integrationType: IntegrationType?,
        var channel: Channel?,
        var vendorName: String?,
        var branchId: Int?,
        var branchIntegrationParams: Collection<BranchIntegrationParam>?
) : Serializable
