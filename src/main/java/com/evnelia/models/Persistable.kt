package com.evnelia.models

import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * Base for entities identified by a nullable id.
 */
@JsonClass(generateAdapter = true)
open class Persistable : Serializable {
    var id: Int? = null

    /**
     * Two objects are equal only when this id is non-null and matches; an object without id equals
     * nothing but itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is Persistable) {
            id?.let { e ->
                return e == other.id
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // With no id, identity hash is used, matching equals treating id-less objects as distinct.
        return if (id != null) javaClass.hashCode() + id.hashCode()
        else
            super.hashCode()
    }

}
