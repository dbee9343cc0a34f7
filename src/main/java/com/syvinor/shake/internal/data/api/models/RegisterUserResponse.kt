package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The app user as the server stored it; metadata comes back under "metadata_".
 */
internal data class RegisterUserResponse(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("end_user_id")
    @Expose
    var endUserId: String? = null,
    @SerializedName("metadata_")
    @Expose
    var metadata: MutableMap<String, String>? = null
)
