/*
 * Carries branding from JSON, a background color string and a slogan, each null when its key is
 * absent.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class ApiBranding(
    @SerializedName("background_color")
    @Expose
    var color: String? = null,
    @SerializedName("slogan")
    @Expose
    var slogan: String? = null
) : Serializable
