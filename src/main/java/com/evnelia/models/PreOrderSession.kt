/*
 * Holds a branch's pre-order session: start and end times, date, day, order type and time slots.
 * Two instances are equal only when both are PreOrderSession and share a non-null id, and hashCode
 * combines the class hash with the id.
 */
package com.evnelia.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PreOrderSession : Persistable() {
    var sessionStart: TigerTime? = null
    var sessionEnd: TigerTime? = null
    var date: String? = null
    var day: String? = null
    var orderType: String? = null
    var preOrderTimeSlots: List<PreOrderTimeSlot>? = null
    var branchId: Int? = null

    override fun equals(other: Any?): Boolean {
        if (other is PreOrderSession) {
            id?.let { e ->
                return e == other.id
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return if (id != null) javaClass.hashCode() + id.hashCode()
        else
            super.hashCode()
    }

}
