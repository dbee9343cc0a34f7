/*
 * Maps one ticket from JSON together with its nested chat messages, which Gson builds as
 * ApiChatMessage objects.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: screenshot reads screenshot_url and time reads
 * created.
 */
internal data class ApiTicket(
    @SerializedName("id")
    @Expose
    var id: String? = null,
    @SerializedName("screenshot_url")
    @Expose
    var screenshot: String? = null,
    @SerializedName("created")
    @Expose
    var time: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("type")
    @Expose
    var type: String? = null,
    @SerializedName("messages")
    @Expose
    var messages: List<ApiChatMessage>? = null
)
