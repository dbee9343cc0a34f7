/*
 * Wraps the ticket fetch reply: the users array becomes participants and tickets holds ApiTicket
 * objects; either may be null.
 */
package com.syvinor.shake.internal.data.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class FetchTicketsResponse(
    @SerializedName("users")
    @Expose
    var participants: List<ApiChatParticipant>? = null,

    @SerializedName("tickets")
    @Expose
    var tickets: List<ApiTicket>? = null
)
