/*
 * Request body naming one ticket by id and type, written under the keys ticket_id and ticket_type.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class ReadTicketRequest(
    @SerializedName("ticket_id")
    @Expose
    var ticketId: String? = null,
    @SerializedName("ticket_type")
    @Expose
    var ticketType: String? = null
)
