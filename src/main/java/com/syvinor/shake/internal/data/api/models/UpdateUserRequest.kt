/*
 * Gson request body for updating an end user, with each property mapped to a snake_case key.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.internal.JsonMapField

/**
 * Metadata is sent under the key metadata_ and carries JsonMapField, and its map values may be
 * null.
 */
internal data class UpdateUserRequest (
    @SerializedName("end_user_id")
    @Expose
    var endUserId: String? = null,

    @SerializedName("metadata_")
    @Expose
    @JsonMapField
    var metadata: Map<String, String?>? = null,

    @SerializedName("bundle_id")
    @Expose
    var bundleId: String? = null,

    @SerializedName("os")
    @Expose
    var os: String? = null,

    @SerializedName("platform")
    @Expose
    var platform: String? = null
)
