/*
 * Request body registering an end user with its id, bundle id, os, platform and a string metadata
 * map.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.syvinor.shake.internal.JsonMapField

/**
 * Metadata goes under the key metadata_, trailing underscore included, and carries the
 * JsonMapField marker.
 */
internal data class RegisterUserRequest(
    @SerializedName("end_user_id")
    @Expose
    public var endUserId: String? = null,
    @JsonMapField
    @SerializedName("metadata_")
    @Expose
    var metadata: Map<String, String>? = null,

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
