package com.evnelia.models

import java.io.Serializable

/* Equality is only checked based on id. */
class PreOrderTimeSlot : Serializable {
    var id: Int? = null
    var timeSlotEnd: TigerTime? = null
    var timeSlotStart: TigerTime? = null
    var expire: TigerTime? = null
    var dateAndTimeSlot: String? = null
    var orders: Int = 0
    var rushTime: Boolean = false
    var timeSlot: String? = null
    var preOrderSessionId: Int? = null

    override fun equals(other: Any?): Boolean {
        // A slot without an id equals only itself, so such slots cannot be de-duplicated in
        // collections by value.
        return this === other || (other is PreOrderTimeSlot && id != null  && id == other.id)
    }

    override fun hashCode(): Int {
        // Falls back to identity hash when id is null, consistent with equals treating id-less
        // slots as distinct.
        return if (id != null) javaClass.hashCode() + id.hashCode() else super.hashCode()
    }
}
